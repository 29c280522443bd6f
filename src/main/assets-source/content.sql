-- Seed of the content database the app ships (assets/androidassets/appimages.png, built from this
-- file by make_content_db.py). Schema: AppDatabase_Impl at version 3. Links point at the server
-- stand-in (stubs/server), which serves every file named here from stubs/server/www. File codes
-- are a type letter and four digits, as the downloads reconcile (Common.updateDownloads) reads them.

CREATE TABLE IF NOT EXISTS `AUTHORS` (`AUTHOR_ID` INTEGER, `AUTHOR` TEXT, PRIMARY KEY(`AUTHOR_ID`));
CREATE TABLE IF NOT EXISTS `LANGUAGES` (`LANGUAGE_ID` INTEGER, `LANGUAGE` TEXT, `LANGUAGE_CODE` TEXT, PRIMARY KEY(`LANGUAGE_ID`));
CREATE TABLE IF NOT EXISTS `CONTENT_RAMZAN` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `AUTHOR_ID` INTEGER, `FILE_CODE` TEXT, `YEAR` TEXT, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_MAGAZINE` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `YEAR` TEXT, `SECTION` TEXT, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_THOUGHT` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_NEW_ARRIVAL` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_VIDEOS` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `AUTHOR_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_AUDIOS` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `ARABIC_DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `LINK` TEXT, `PERIOD` TEXT, `DURATION` TEXT, `PLACE` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_LIFE_WORK` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `ARABIC_DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `SECTION` TEXT, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `CONTENT_BOOKS` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `SearchResult` (`_id` INTEGER, `RESULT_TYPE` TEXT, `DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `ARABIC_DISPLAY_NAME` TEXT, `SECTION` TEXT, `AUTHOR_ID` INTEGER NOT NULL, `AUTHOR` TEXT, `LANGUAGE` TEXT, `LANGUAGE_CODE` TEXT, `FILE_CODE` TEXT, `YEAR` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '125aa42359edc7f410a2d1d0ee7d3a4f');
PRAGMA user_version = 3;

INSERT INTO AUTHORS VALUES
 (1, 'Ahmad Kareem'),
 (2, 'Yusuf Rahman'),
 (3, 'Salim Nadeem'),
 (4, 'Abul Hasan Ali Nadwi'),
 (19, 'Sayyed Ahmad Shaheed Academy');

INSERT INTO LANGUAGES VALUES
 (1, 'English', 'EN'),
 (2, 'Urdu', 'UR'),
 (3, 'Arabic', 'AR'),
 (4, 'Hindi', 'HI');

-- author 1: English (2) and Urdu; author 2: Arabic and English; author 3: Urdu and Hindi
INSERT INTO CONTENT_BOOKS VALUES
 (1, 'Lessons in Patience', 'Lessons in Patience', 'http://127.0.0.1:8089/books/B101.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1101', 1, 1, 0, 0),
 (2, 'صبر کے اسباق', 'Lessons in Patience (Urdu)', 'http://127.0.0.1:8089/books/B102.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1102', 1, 2, 0, 0),
 (3, 'Notes on Hadith', 'Notes on Hadith', 'http://127.0.0.1:8089/books/B103.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1103', 1, 1, 0, 0),
 (4, 'دروس في الفقه', 'Lessons in Fiqh', 'http://127.0.0.1:8089/books/B104.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1104', 2, 3, 0, 0),
 (5, 'A Short History', 'A Short History', 'http://127.0.0.1:8089/books/B105.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1105', 2, 1, 0, 0),
 (6, 'تاریخ کا سفر', 'A Journey through History', 'http://127.0.0.1:8089/books/B106.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1106', 3, 2, 0, 0),
 (7, 'सीरत की कहानी', 'The Story of the Seerah', 'http://127.0.0.1:8089/books/B107.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1107', 3, 4, 0, 0),
 (8, 'The Academy Reader', 'The Academy Reader', 'http://127.0.0.1:8089/books/B108.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1108', 19, 1, 0, 0),
 (9, 'اکیڈمی کی کتاب', 'The Academy Reader (Urdu)', 'http://127.0.0.1:8089/books/B109.pdf', 'http://127.0.0.1:8089/images/book.png', 'B1109', 19, 2, 0, 0);

-- author 1: English and Urdu; author 2: Arabic; author 3: Hindi and Urdu
INSERT INTO CONTENT_AUDIOS VALUES
 (1, 'On Gratitude', 'في الشكر', 'On Gratitude', 'http://127.0.0.1:8089/audios/A501.mp3', '2021', '00:00:01', 'Main Hall', 'A1501', 1, 1, 0, 0),
 (2, 'شکر کا بیان', 'في الشكر', 'On Gratitude (Urdu)', 'http://127.0.0.1:8089/audios/A502.mp3', '2021', '00:00:01', 'Main Hall', 'A1502', 1, 2, 0, 0),
 (3, 'في فضل العلم', 'في فضل العلم', 'The Virtue of Knowledge', 'http://127.0.0.1:8089/audios/A503.mp3', '2022', '00:00:01', 'Library', 'A1503', 2, 3, 0, 0),
 (4, 'ज्ञान का महत्व', 'في فضل العلم', 'The Value of Knowledge', 'http://127.0.0.1:8089/audios/A504.mp3', '2022', '00:00:01', 'Library', 'A1504', 3, 4, 0, 0),
 (5, 'دعا اور ذکر', 'الدعاء والذكر', 'Prayer and Remembrance', 'http://127.0.0.1:8089/audios/A505.mp3', '2023', '00:00:01', 'Main Hall', 'A1505', 3, 2, 0, 0);

-- 2023: authors 1 (Urdu, 2 talks) and 2 (Arabic); 2024: authors 1 (English) and 3 (Hindi)
INSERT INTO CONTENT_RAMZAN VALUES
 (1, 'تفسیر کی نشست ١', 'http://127.0.0.1:8089/ramzan/R601.mp3', 1, 'R1601', '2023', 2, 0, 0),
 (2, 'تفسیر کی نشست ٢', 'http://127.0.0.1:8089/ramzan/R602.mp3', 1, 'R1602', '2023', 2, 0, 0),
 (3, 'درس المساء', 'http://127.0.0.1:8089/ramzan/R603.mp3', 2, 'R1603', '2023', 3, 0, 0),
 (4, 'Night Reflections', 'http://127.0.0.1:8089/ramzan/R604.mp3', 1, 'R1604', '2024', 1, 0, 0),
 (5, 'रोज़ की नसीहत', 'http://127.0.0.1:8089/ramzan/R605.mp3', 3, 'R1605', '2024', 4, 0, 0);

-- years 2023 and 2024, each with the sections Editorial and Research
INSERT INTO CONTENT_MAGAZINE VALUES
 (1, 'Editorial: Spring Issue', 'http://127.0.0.1:8089/magazines/M201.pdf', 'http://127.0.0.1:8089/images/magazine.png', 'M1201', '2023', 'Editorial', 1, 0, 0),
 (2, 'اداریہ', 'http://127.0.0.1:8089/magazines/M202.pdf', 'http://127.0.0.1:8089/images/magazine.png', 'M1202', '2023', 'Editorial', 2, 0, 0),
 (3, 'Research Notes', 'http://127.0.0.1:8089/magazines/M203.pdf', 'http://127.0.0.1:8089/images/magazine.png', 'M1203', '2023', 'Research', 1, 0, 0),
 (4, 'مقالات بحثية', 'http://127.0.0.1:8089/magazines/M204.pdf', 'http://127.0.0.1:8089/images/magazine.png', 'M1204', '2024', 'Research', 3, 0, 0),
 (5, 'Editorial: New Year', 'http://127.0.0.1:8089/magazines/M205.pdf', 'http://127.0.0.1:8089/images/magazine.png', 'M1205', '2024', 'Editorial', 1, 0, 0),
 (6, 'संपादकीय', 'http://127.0.0.1:8089/magazines/M206.pdf', 'http://127.0.0.1:8089/images/magazine.png', 'M1206', '2024', 'Editorial', 4, 0, 0);

-- author 1: English and Urdu; author 2: Arabic; author 3: Hindi and English
INSERT INTO CONTENT_THOUGHT VALUES
 (1, 'Thoughts on Education', 'http://127.0.0.1:8089/thoughts/T301.pdf', 'T1301', 1, 1, 0, 0),
 (2, 'تعلیم پر خیالات', 'http://127.0.0.1:8089/thoughts/T302.pdf', 'T1302', 1, 2, 0, 0),
 (3, 'خواطر في التربية', 'http://127.0.0.1:8089/thoughts/T303.pdf', 'T1303', 2, 3, 0, 0),
 (4, 'एकता पर विचार', 'http://127.0.0.1:8089/thoughts/T304.pdf', 'T1304', 3, 4, 0, 0),
 (5, 'On Unity', 'http://127.0.0.1:8089/thoughts/T305.pdf', 'T1305', 3, 1, 0, 0);

-- author 1 has two sections (Biography, Works: the sections dialog); authors 2 and 3 only "Default";
-- author 4's "Life Sketch" is the home page's second "read more", author 19 its fixed book author
INSERT INTO CONTENT_LIFE_WORK VALUES
 (1, 'Early Life', 'النشأة', 'Early Life', 'http://127.0.0.1:8089/lifeworks/L401.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1401', 1, 'Biography', 1, 0, 0),
 (2, 'ابتدائی زندگی', 'النشأة', 'Early Life (Urdu)', 'http://127.0.0.1:8089/lifeworks/L402.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1402', 1, 'Biography', 2, 0, 0),
 (3, 'Collected Works', 'المؤلفات', 'Collected Works', 'http://127.0.0.1:8089/lifeworks/L403.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1403', 1, 'Works', 1, 0, 0),
 (4, 'المؤلفات', 'المؤلفات', 'Collected Works (Arabic)', 'http://127.0.0.1:8089/lifeworks/L404.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1404', 1, 'Works', 3, 0, 0),
 (5, 'A Life of Service', 'حياة في الخدمة', 'A Life of Service', 'http://127.0.0.1:8089/lifeworks/L405.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1405', 2, 'Default', 1, 0, 0),
 (6, 'خدمات کا سفر', 'رحلة الخدمة', 'A Journey of Service', 'http://127.0.0.1:8089/lifeworks/L406.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1406', 3, 'Default', 2, 0, 0),
 (7, 'Life Sketch', 'لمحة عن الحياة', 'Life Sketch', 'http://127.0.0.1:8089/lifeworks/L407.pdf', 'http://127.0.0.1:8089/images/lifework.png', 'L1407', 4, 'Life Sketch', 1, 0, 0);

-- the video id is the part between the last '/' and the '?', as VideoAdapter reads it
INSERT INTO CONTENT_VIDEOS VALUES
 (1, 'Lecture on Patience', 'http://127.0.0.1:8089/videos/V701.html?autoplay=1', 1, 0, 0),
 (2, 'Questions and Answers', 'http://127.0.0.1:8089/videos/V702.html?autoplay=1', 1, 0, 0),
 (3, 'Talk on Knowledge', 'http://127.0.0.1:8089/videos/V703.html?autoplay=1', 2, 0, 0),
 (4, 'Friday Address', 'http://127.0.0.1:8089/videos/V704.html?autoplay=1', 3, 0, 0);

INSERT INTO CONTENT_NEW_ARRIVAL VALUES
 (1, 'Lessons in Patience', 'http://127.0.0.1:8089/images/book.png', 'B1101', 1, 1, 0, 0),
 (2, 'دروس في الفقه', 'http://127.0.0.1:8089/images/book.png', 'B1104', 2, 3, 0, 0),
 (3, 'सीरत की कहानी', 'http://127.0.0.1:8089/images/book.png', 'B1107', 3, 4, 0, 0);

INSERT INTO SearchResult VALUES
 (1, 'Book', 'Lessons in Patience', 'Lessons in Patience', '', '', 1, 'Ahmad Kareem', 'English', 'EN', 'B1101', '', 'http://127.0.0.1:8089/books/B101.pdf', 'http://127.0.0.1:8089/images/book.png', 0, 0),
 (2, 'Magazine', 'Research Notes', '', '', 'Research', 0, '', 'English', 'EN', 'M1203', '2023', 'http://127.0.0.1:8089/magazines/M203.pdf', 'http://127.0.0.1:8089/images/magazine.png', 0, 0);
