/*
 * Produces the content database by decrypting a blob. The input is read whole, and the Base64 text
 * after a fixed marker is decoded. That text is AES/CBC-decrypted with a key and IV from Firebase
 * Remote Config, then passed through CommonApp.openZip into the target file. prepareContentFile
 * picks the source: an existing plain file, a blob in the files directory, or the bundled asset.
 * The other helpers delete these files or read the installed database's version.
 */
package com.belteza.networks.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belteza.common.util.CommonApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ContentDatabaseHelper {

    private static final String CONTENT_DATABASE = "content.db";
    private static final String AppImages = "appimages.png";
    private static final String REMOTE_CONFIG_KEY = "db_key";

    public static void deleteContentDatabase() {
        Context context = CommonApp.getAppContext();
        context.deleteDatabase(CONTENT_DATABASE);
    }

    /**
     * Deletes the copy in the files directory, not the database under the databases directory that
     * deleteContentDatabase removes.
     */
    public static void deleteContentFile() {
        Context context = CommonApp.getAppContext();
        File appimagesFile = new File(context.getFilesDir(), CONTENT_DATABASE);
        appimagesFile.delete();
    }

    public static void deleteAppImagesFile() {
        Context context = CommonApp.getAppContext();
        File appimagesFile = new File(context.getFilesDir(), AppImages);
        appimagesFile.delete();
    }

    public static void decryptFile(File in, File out) {
        try {
            InputStream is = new FileInputStream(in);
            decryptStream(is, out);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error occured while File Decrypted.");
        }
    }

    public static void decryptStream(InputStream is, File out) {
        // Read before the try block, so a missing key escapes as IllegalStateException while every
        // later failure is only printed.
        final String keys = FirebaseRemoteConfig.getInstance().getString(REMOTE_CONFIG_KEY);

        if (TextUtils.isEmpty(keys)) {
            throw new IllegalStateException("Acme -> Firebase remote config is not properly initialized");
        }

        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            String text = new String(buffer);
            // The Base64 payload follows this marker
            String mark = "####HASHIRLABS####";
            // Everything before the marker is discarded. If the marker is absent, indexOf returns
            // -1 and decoding starts at the marker length minus one.
            byte[] decodedString = Base64.decode(text.substring(text.indexOf(mark)+mark.length()), Base64.DEFAULT);

            File cacheDir = CommonApp.getAppContext().getCacheDir();
            File encryptedFile = new File(cacheDir,"contentEncrypted");

            FileOutputStream fos = new FileOutputStream(encryptedFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(decodedString);
            bos.close();
            // The remote config value holds the key and the IV, separated by "##"
            SecretKeySpec secretKeySpec = new SecretKeySpec(keys.split("##")[0].getBytes(), "AES");
            // The key is the first part's bytes in the platform encoding and must be 16, 24 or 32
            // bytes for AES. The second part goes through CommonApp.hexToBytes and must yield 16
            // bytes.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(CommonApp.hexToBytes(keys.split("##")[1])));

            is = new CipherInputStream(new FileInputStream(encryptedFile), cipher);
            is = new BufferedInputStream(is);

            // Decrypted bytes go to a second cache file, which is then read through
            // CommonApp.openZip and copied into out.
            File decryptedFile = new File(cacheDir,"content");
            FileOutputStream decryptedOs = new FileOutputStream(decryptedFile);
            CommonApp.copyStream(is, decryptedOs);

            InputStream zipis = CommonApp.openZip(new FileInputStream(decryptedFile));
            FileOutputStream unZippedos = new FileOutputStream(out);
            CommonApp.copyStream(zipis, unZippedos);
            System.out.println("File Decrypted.");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error occured while File Decrypted.");
        }
    }

    public static File getContentDatabaseFile() {
        return getDatabaseFile(CONTENT_DATABASE);
    }

    public static File getDatabaseFile(String dbName) {
        return CommonApp.getAppContext().getDatabasePath(dbName);
    }

    public static int getContentDatabaseVersion() {
        return getDatabaseVersion(CONTENT_DATABASE);
    }

    /**
     * Opens the database read-write just to read its user version; -1 means the file does not
     * exist.
     */
    public static int getDatabaseVersion(String dbName) {
        File db = getDatabaseFile(dbName);
        if (db.exists()) {
            SQLiteDatabase dbVersion = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            int version = dbVersion.getVersion();
            dbVersion.close();
            return version;
        }

        return -1;
    }

    public static File getFilesContentFile() {
        return new File(CommonApp.getAppContext().getFilesDir(), CONTENT_DATABASE);
    }

    /**
     * An existing content file with no blob beside it is returned as is. Otherwise a blob is
     * decrypted unless ignoreCache is set, and failing that the bundled asset is decrypted.
     * Example: content.db present and appimages.png absent returns immediately even with
     * ignoreCache true.
     */
    public static File prepareContentFile(boolean ignoreCache) {
        File contentDB = getFilesContentFile();
        Context mContext = CommonApp.getAppContext();
        File assetFile = new File(mContext.getFilesDir(), AppImages);

        if (contentDB.exists() && !assetFile.exists()) {
            return contentDB;
        }

        if (assetFile.exists() && !ignoreCache) {
            decryptFile(assetFile, contentDB);
            return contentDB;
        }

        try {
            decryptStream(mContext.getAssets().open("androidassets/appimages.png"), contentDB);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return contentDB;
    }

    public static boolean hasAppImagesAsset() {
        return CommonApp.assetExists("androidassets/appimages.png");
    }

    /**
     * True for any mismatch, including -1 when no database is installed, so newer and older
     * versions both count.
     */
    public static boolean isVersionOutdated(int currentVersion) {
        return currentVersion != getContentDatabaseVersion();
    }
}
