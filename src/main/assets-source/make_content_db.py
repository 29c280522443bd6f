#!/usr/bin/env python3
"""Builds the shipped content database asset from content.sql beside this script.

Writes src/main/assets/androidassets/appimages.png in the form
ContentDatabaseHelper.prepareContentFile reads: the marker, then Base64 of the AES/CBC-encrypted
(PKCS#7 padding) zip whose single entry is content.db. The key and IV are the remote-config default
db_key in src/main/res/xml/config.xml ("<AES key>##<IV as hex>"). Needs python3 and the openssl
command. Run from anywhere:  python3 src/main/assets-source/make_content_db.py
"""
import base64
import io
import os
import sqlite3
import subprocess
import tempfile
import xml.etree.ElementTree as ET
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
MAIN = os.path.dirname(HERE)
CONFIG = os.path.join(MAIN, 'res', 'xml', 'config.xml')
OUT = os.path.join(MAIN, 'assets', 'androidassets', 'appimages.png')
MARK = '####HASHIRLABS####'


def db_key():
    for entry in ET.parse(CONFIG).getroot().iter('entry'):
        if entry.findtext('key') == 'db_key':
            key, iv = entry.findtext('value').strip().split('##')
            return key.encode('ascii'), iv
    raise SystemExit('no db_key entry in ' + CONFIG)


def build_db(path):
    with open(os.path.join(HERE, 'content.sql'), encoding='utf-8') as f:
        sql = f.read()
    db = sqlite3.connect(path)
    db.executescript(sql)
    db.commit()
    db.execute('VACUUM')
    db.close()
    with open(path, 'rb') as f:
        return f.read()


def main():
    key, iv = db_key()
    with tempfile.TemporaryDirectory() as tmp:
        data = build_db(os.path.join(tmp, 'content.db'))
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr(zipfile.ZipInfo('content.db', date_time=(1980, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)
    cipher = 'aes-%d-cbc' % (len(key) * 8)
    encrypted = subprocess.run(['openssl', 'enc', '-' + cipher, '-K', key.hex(), '-iv', iv],
                               input=buf.getvalue(), stdout=subprocess.PIPE, check=True).stdout
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, 'w', encoding='ascii') as f:
        f.write(MARK + '\n' + base64.encodebytes(encrypted).decode('ascii'))
    print('%s: %d bytes (database %d bytes)' % (OUT, os.path.getsize(OUT), len(data)))


if __name__ == '__main__':
    main()
