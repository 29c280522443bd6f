/*
 * Builds, checks and opens the app's SQLite database through Room, and empties it or hands out its
 * content DAO on request. Room asks createOpenHelper for a helper whose RoomOpenHelper delegate
 * creates the eleven tables and a master row on a new file, or compares an existing file's tables
 * column by column against the expected layout before use. Once the file is open, onOpen stores
 * the connection and starts invalidation tracking, then passes the event to any registered
 * callbacks. The same eleven table names appear in the tracker list, the create statements, the
 * drop statements, the validation blocks and the clear loop, and all five must stay in step when a
 * table or column changes. A single ContentDao instance is created lazily and shared by all
 * callers.
 */
package com.hl.nadwicenter.dao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written once in getContentDao and read without a lock on the fast path; volatile makes a
     * reader that sees a non-null value also see a fully constructed object.
     */
    private volatile ContentDao _contentDao;

    /**
     * Tells Room which tables exist so it can notify observers when rows in them change.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty: no table here has its change notifications redirected to a different table.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty because the schema declares no views, so no view has to be mapped to the tables it
        // reads.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers registered for any of these eleven names are told when that table is written.
        // A table created in createAllTables but left out of this list would change without
        // notifying anyone. Names must match the SQL exactly, including the mixed-case
        // SearchResult.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AUTHORS","LANGUAGES","CONTENT_RAMZAN","CONTENT_MAGAZINE","CONTENT_THOUGHT","CONTENT_NEW_ARRIVAL","CONTENT_VIDEOS","CONTENT_AUDIOS","CONTENT_LIFE_WORK","CONTENT_BOOKS","SearchResult");
    }

    /**
     * Wires the schema delegate into a SupportSQLiteOpenHelper built from Room's configuration.
     * The delegate methods below are not called directly; the helper calls them while opening the
     * file.
     */
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The argument 3 is the schema version. The two strings passed after the delegate are the
        // identity hash and the legacy hash. The helper compares the hash stored in
        // room_master_table with them to decide whether an existing file was built for this
        // schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Runs on a file that has no tables yet. Every statement uses IF NOT EXISTS, so
            // running it again after dropAllTables, or on a partly built file, does not fail on
            // tables that are already there.
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // A single INTEGER column declared as the primary key is an alias for SQLite's
                // rowid. Inserting a row with a null AUTHOR_ID therefore gets a fresh id assigned,
                // and the same holds for every `_id` key below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AUTHORS` (`AUTHOR_ID` INTEGER, `AUTHOR` TEXT, PRIMARY KEY(`AUTHOR_ID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LANGUAGES` (`LANGUAGE_ID` INTEGER, `LANGUAGE` TEXT, `LANGUAGE_CODE` TEXT, PRIMARY KEY(`LANGUAGE_ID`))");
                // Except for SearchResult, every column in every table may hold null. This matches
                // the notNull flag false used for these columns in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_RAMZAN` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `AUTHOR_ID` INTEGER, `FILE_CODE` TEXT, `YEAR` TEXT, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_MAGAZINE` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `YEAR` TEXT, `SECTION` TEXT, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_THOUGHT` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                // Unlike most content tables, this one has IMAGE_LINK but no LINK column.
                // Validation expects exactly this set, so adding LINK here means adding it there
                // too.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_NEW_ARRIVAL` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                // Has no LANGUAGE_ID column, unlike the other content tables. Queries that join on
                // language cannot use this table as it stands.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_VIDEOS` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `LINK` TEXT, `AUTHOR_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_AUDIOS` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `ARABIC_DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `LINK` TEXT, `PERIOD` TEXT, `DURATION` TEXT, `PLACE` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_LIFE_WORK` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `ARABIC_DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `SECTION` TEXT, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTENT_BOOKS` (`_id` INTEGER, `DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `FILE_CODE` TEXT, `AUTHOR_ID` INTEGER, `LANGUAGE_ID` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                // The only NOT NULL column in the schema is AUTHOR_ID here. The matching
                // validation entry passes notNull true, and the two must change together or every
                // open of an existing file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchResult` (`_id` INTEGER, `RESULT_TYPE` TEXT, `DISPLAY_NAME` TEXT, `ENGLISH_DISPLAY_NAME` TEXT, `ARABIC_DISPLAY_NAME` TEXT, `SECTION` TEXT, `AUTHOR_ID` INTEGER NOT NULL, `AUTHOR` TEXT, `LANGUAGE` TEXT, `LANGUAGE_CODE` TEXT, `FILE_CODE` TEXT, `YEAR` TEXT, `LINK` TEXT, `IMAGE_LINK` TEXT, `IS_DOWNLOADED` INTEGER, `IS_FAVOURITE` INTEGER, PRIMARY KEY(`_id`))");
                // Holds the identity hash of the schema that built the file. It is not one of the
                // eleven tracked tables and dropAllTables leaves it in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Uses a fixed row id with INSERT OR REPLACE, so the table never holds more than
                // one row. Rerunning this after a drop overwrites the stored hash rather than
                // adding a second row. The hash literal must equal the identity hash passed to the
                // RoomOpenHelper constructor.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '125aa42359edc7f410a2d1d0ee7d3a4f')");
            }

            // Called when the helper rebuilds the schema destructively. It drops the same eleven
            // tables that createAllTables creates, then tells each registered callback that data
            // was discarded.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `AUTHORS`");
                _db.execSQL("DROP TABLE IF EXISTS `LANGUAGES`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_RAMZAN`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_MAGAZINE`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_THOUGHT`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_NEW_ARRIVAL`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_VIDEOS`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_AUDIOS`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_LIFE_WORK`");
                _db.execSQL("DROP TABLE IF EXISTS `CONTENT_BOOKS`");
                _db.execSQL("DROP TABLE IF EXISTS `SearchResult`");
                // mCallbacks is null when no callback was registered. The loop reads the size once
                // and walks the list by index in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs only for a newly created file, after createAllTables has run. It gives each
            // registered callback its chance to seed or adjust the fresh database.
            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs every time the file is opened, including right after onCreate on a new file.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Stores the open connection in the base class before tracker setup and callbacks,
                // because both may go through the base class to reach the database.
                mDatabase = _db;
                // Sets up change tracking on this connection before any user callback runs, so
                // observers work from the first statement a callback issues.
                internalInitInvalidationTracker(_db);
                // User callbacks run last, after the base class already holds the connection and
                // tracking is active.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing needs to be restored after a migration in this schema.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            // Runs before migrations are applied to an existing file.
            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers so migration statements can alter
                // tables without firing them.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected layout for each of the eleven tables, reads the real layout with
            // TableInfo.read and compares the two with equals. It stops at the first table that
            // differs and returns a failed result naming that table and its entity class. For
            // example, an older file whose CONTENT_BOOKS lacks IMAGE_LINK fails at the books
            // check, and the tables after it are never read. It returns a valid result only after
            // all eleven tables match.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The initial capacity equals the column count, 2 here; each later map is sized
                // the same way.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAUTHORS = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                // The arguments are column name, declared type, notNull, primary-key position and
                // default value. Position 1 marks the first and only key column, matching PRIMARY
                // KEY(`AUTHOR_ID`) in the create statement.
                _columnsAUTHORS.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 1, null, 1));
                // Position 0 means the column is not part of the primary key.
                _columnsAUTHORS.put("AUTHOR", new androidx.room.util.TableInfo.Column("AUTHOR", "TEXT", false, 0, null, 1));
                // Empty sets declare that this table has neither foreign keys nor indices in the
                // expected layout.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAUTHORS = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesAUTHORS = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoAUTHORS = new androidx.room.util.TableInfo("AUTHORS", _columnsAUTHORS, _foreignKeysAUTHORS, _indicesAUTHORS);
                // Reads the table as SQLite actually reports it in the open file, whatever code
                // created it.
                final androidx.room.util.TableInfo _existingAUTHORS = androidx.room.util.TableInfo.read(_db, "AUTHORS");
                // Any difference in a column's type, nullability or key position makes this check
                // fail, and so does a column that is missing or extra.
                if (!_infoAUTHORS.equals(_existingAUTHORS)) {
                    // The helper raises an error carrying this text, which names the table and its
                    // entity class, then prints both layouts for comparison.
                    return new RoomOpenHelper.ValidationResult(false, "AUTHORS(com.hl.nadwicenter.dao.entities.Author).\n"
                            + " Expected:\n" + _infoAUTHORS + "\n"
                            + " Found:\n" + _existingAUTHORS);
                }
                // Three columns, with LANGUAGE_ID as the only key column.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLANGUAGES = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsLANGUAGES.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 1, null, 1));
                _columnsLANGUAGES.put("LANGUAGE", new androidx.room.util.TableInfo.Column("LANGUAGE", "TEXT", false, 0, null, 1));
                _columnsLANGUAGES.put("LANGUAGE_CODE", new androidx.room.util.TableInfo.Column("LANGUAGE_CODE", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLANGUAGES = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesLANGUAGES = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoLANGUAGES = new androidx.room.util.TableInfo("LANGUAGES", _columnsLANGUAGES, _foreignKeysLANGUAGES, _indicesLANGUAGES);
                final androidx.room.util.TableInfo _existingLANGUAGES = androidx.room.util.TableInfo.read(_db, "LANGUAGES");
                if (!_infoLANGUAGES.equals(_existingLANGUAGES)) {
                    return new RoomOpenHelper.ValidationResult(false, "LANGUAGES(com.hl.nadwicenter.dao.entities.Language).\n"
                            + " Expected:\n" + _infoLANGUAGES + "\n"
                            + " Found:\n" + _existingLANGUAGES);
                }
                // Nine columns. The map key must equal the column name passed to Column, because
                // TableInfo.read returns its columns keyed by name.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTRAMZAN = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
                _columnsCONTENTRAMZAN.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTRAMZAN.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("YEAR", new androidx.room.util.TableInfo.Column("YEAR", "TEXT", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTRAMZAN.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTRAMZAN = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTRAMZAN = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTRAMZAN = new androidx.room.util.TableInfo("CONTENT_RAMZAN", _columnsCONTENTRAMZAN, _foreignKeysCONTENTRAMZAN, _indicesCONTENTRAMZAN);
                final androidx.room.util.TableInfo _existingCONTENTRAMZAN = androidx.room.util.TableInfo.read(_db, "CONTENT_RAMZAN");
                if (!_infoCONTENTRAMZAN.equals(_existingCONTENTRAMZAN)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_RAMZAN(com.hl.nadwicenter.dao.entities.ContentRamzan).\n"
                            + " Expected:\n" + _infoCONTENTRAMZAN + "\n"
                            + " Found:\n" + _existingCONTENTRAMZAN);
                }
                // Ten columns. This is one of the tables that has both YEAR and SECTION.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTMAGAZINE = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
                _columnsCONTENTMAGAZINE.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTMAGAZINE.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("IMAGE_LINK", new androidx.room.util.TableInfo.Column("IMAGE_LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("YEAR", new androidx.room.util.TableInfo.Column("YEAR", "TEXT", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("SECTION", new androidx.room.util.TableInfo.Column("SECTION", "TEXT", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTMAGAZINE.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTMAGAZINE = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTMAGAZINE = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTMAGAZINE = new androidx.room.util.TableInfo("CONTENT_MAGAZINE", _columnsCONTENTMAGAZINE, _foreignKeysCONTENTMAGAZINE, _indicesCONTENTMAGAZINE);
                final androidx.room.util.TableInfo _existingCONTENTMAGAZINE = androidx.room.util.TableInfo.read(_db, "CONTENT_MAGAZINE");
                if (!_infoCONTENTMAGAZINE.equals(_existingCONTENTMAGAZINE)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_MAGAZINE(com.hl.nadwicenter.dao.entities.ContentMagazine).\n"
                            + " Expected:\n" + _infoCONTENTMAGAZINE + "\n"
                            + " Found:\n" + _existingCONTENTMAGAZINE);
                }
                // Eight columns: no IMAGE_LINK and no YEAR.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTTHOUGHT = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
                _columnsCONTENTTHOUGHT.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTTHOUGHT.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTTHOUGHT.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTTHOUGHT.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTTHOUGHT.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTTHOUGHT.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTTHOUGHT.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTTHOUGHT.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTTHOUGHT = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTTHOUGHT = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTTHOUGHT = new androidx.room.util.TableInfo("CONTENT_THOUGHT", _columnsCONTENTTHOUGHT, _foreignKeysCONTENTTHOUGHT, _indicesCONTENTTHOUGHT);
                final androidx.room.util.TableInfo _existingCONTENTTHOUGHT = androidx.room.util.TableInfo.read(_db, "CONTENT_THOUGHT");
                if (!_infoCONTENTTHOUGHT.equals(_existingCONTENTTHOUGHT)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_THOUGHT(com.hl.nadwicenter.dao.entities.ContentThought).\n"
                            + " Expected:\n" + _infoCONTENTTHOUGHT + "\n"
                            + " Found:\n" + _existingCONTENTTHOUGHT);
                }
                // Eight columns, with IMAGE_LINK in place of LINK, matching the create statement.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTNEWARRIVAL = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
                _columnsCONTENTNEWARRIVAL.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTNEWARRIVAL.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTNEWARRIVAL.put("IMAGE_LINK", new androidx.room.util.TableInfo.Column("IMAGE_LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTNEWARRIVAL.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTNEWARRIVAL.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTNEWARRIVAL.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTNEWARRIVAL.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTNEWARRIVAL.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTNEWARRIVAL = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTNEWARRIVAL = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTNEWARRIVAL = new androidx.room.util.TableInfo("CONTENT_NEW_ARRIVAL", _columnsCONTENTNEWARRIVAL, _foreignKeysCONTENTNEWARRIVAL, _indicesCONTENTNEWARRIVAL);
                final androidx.room.util.TableInfo _existingCONTENTNEWARRIVAL = androidx.room.util.TableInfo.read(_db, "CONTENT_NEW_ARRIVAL");
                if (!_infoCONTENTNEWARRIVAL.equals(_existingCONTENTNEWARRIVAL)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_NEW_ARRIVAL(com.hl.nadwicenter.dao.entities.ContentNewArrival).\n"
                            + " Expected:\n" + _infoCONTENTNEWARRIVAL + "\n"
                            + " Found:\n" + _existingCONTENTNEWARRIVAL);
                }
                // Six columns. LANGUAGE_ID is absent here as it is in the create statement, so the
                // two agree.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTVIDEOS = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
                _columnsCONTENTVIDEOS.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTVIDEOS.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTVIDEOS.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTVIDEOS.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTVIDEOS.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTVIDEOS.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTVIDEOS = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTVIDEOS = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTVIDEOS = new androidx.room.util.TableInfo("CONTENT_VIDEOS", _columnsCONTENTVIDEOS, _foreignKeysCONTENTVIDEOS, _indicesCONTENTVIDEOS);
                final androidx.room.util.TableInfo _existingCONTENTVIDEOS = androidx.room.util.TableInfo.read(_db, "CONTENT_VIDEOS");
                if (!_infoCONTENTVIDEOS.equals(_existingCONTENTVIDEOS)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_VIDEOS(com.hl.nadwicenter.dao.entities.ContentVideos).\n"
                            + " Expected:\n" + _infoCONTENTVIDEOS + "\n"
                            + " Found:\n" + _existingCONTENTVIDEOS);
                }
                // Thirteen columns, the most of any content table, including PERIOD, DURATION and
                // PLACE stored as text.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTAUDIOS = new HashMap<String, androidx.room.util.TableInfo.Column>(13);
                _columnsCONTENTAUDIOS.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTAUDIOS.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("ARABIC_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ARABIC_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("ENGLISH_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ENGLISH_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("PERIOD", new androidx.room.util.TableInfo.Column("PERIOD", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("DURATION", new androidx.room.util.TableInfo.Column("DURATION", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("PLACE", new androidx.room.util.TableInfo.Column("PLACE", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTAUDIOS.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTAUDIOS = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTAUDIOS = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTAUDIOS = new androidx.room.util.TableInfo("CONTENT_AUDIOS", _columnsCONTENTAUDIOS, _foreignKeysCONTENTAUDIOS, _indicesCONTENTAUDIOS);
                final androidx.room.util.TableInfo _existingCONTENTAUDIOS = androidx.room.util.TableInfo.read(_db, "CONTENT_AUDIOS");
                if (!_infoCONTENTAUDIOS.equals(_existingCONTENTAUDIOS)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_AUDIOS(com.hl.nadwicenter.dao.entities.ContentAudios).\n"
                            + " Expected:\n" + _infoCONTENTAUDIOS + "\n"
                            + " Found:\n" + _existingCONTENTAUDIOS);
                }
                // Twelve columns, with both name variants, IMAGE_LINK and SECTION.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTLIFEWORK = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
                _columnsCONTENTLIFEWORK.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTLIFEWORK.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("ARABIC_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ARABIC_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("ENGLISH_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ENGLISH_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("IMAGE_LINK", new androidx.room.util.TableInfo.Column("IMAGE_LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("SECTION", new androidx.room.util.TableInfo.Column("SECTION", "TEXT", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTLIFEWORK.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTLIFEWORK = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTLIFEWORK = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTLIFEWORK = new androidx.room.util.TableInfo("CONTENT_LIFE_WORK", _columnsCONTENTLIFEWORK, _foreignKeysCONTENTLIFEWORK, _indicesCONTENTLIFEWORK);
                final androidx.room.util.TableInfo _existingCONTENTLIFEWORK = androidx.room.util.TableInfo.read(_db, "CONTENT_LIFE_WORK");
                if (!_infoCONTENTLIFEWORK.equals(_existingCONTENTLIFEWORK)) {
                    // The table name and the entity class name in this message differ
                    // (CONTENT_LIFE_WORK and ContentLifeWorks). The message only labels the
                    // failure and plays no part in the comparison.
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_LIFE_WORK(com.hl.nadwicenter.dao.entities.ContentLifeWorks).\n"
                            + " Expected:\n" + _infoCONTENTLIFEWORK + "\n"
                            + " Found:\n" + _existingCONTENTLIFEWORK);
                }
                // Ten columns, with ENGLISH_DISPLAY_NAME but no ARABIC_DISPLAY_NAME.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCONTENTBOOKS = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
                _columnsCONTENTBOOKS.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCONTENTBOOKS.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("ENGLISH_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ENGLISH_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("IMAGE_LINK", new androidx.room.util.TableInfo.Column("IMAGE_LINK", "TEXT", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("LANGUAGE_ID", new androidx.room.util.TableInfo.Column("LANGUAGE_ID", "INTEGER", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsCONTENTBOOKS.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCONTENTBOOKS = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCONTENTBOOKS = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCONTENTBOOKS = new androidx.room.util.TableInfo("CONTENT_BOOKS", _columnsCONTENTBOOKS, _foreignKeysCONTENTBOOKS, _indicesCONTENTBOOKS);
                final androidx.room.util.TableInfo _existingCONTENTBOOKS = androidx.room.util.TableInfo.read(_db, "CONTENT_BOOKS");
                if (!_infoCONTENTBOOKS.equals(_existingCONTENTBOOKS)) {
                    return new RoomOpenHelper.ValidationResult(false, "CONTENT_BOOKS(com.hl.nadwicenter.dao.entities.ContentBooks).\n"
                            + " Expected:\n" + _infoCONTENTBOOKS + "\n"
                            + " Found:\n" + _existingCONTENTBOOKS);
                }
                // Sixteen columns. Unlike the other entities, this one sits in the model package,
                // as the failure message shows.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSearchResult = new HashMap<String, androidx.room.util.TableInfo.Column>(16);
                _columnsSearchResult.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsSearchResult.put("RESULT_TYPE", new androidx.room.util.TableInfo.Column("RESULT_TYPE", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("DISPLAY_NAME", new androidx.room.util.TableInfo.Column("DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("ENGLISH_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ENGLISH_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("ARABIC_DISPLAY_NAME", new androidx.room.util.TableInfo.Column("ARABIC_DISPLAY_NAME", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("SECTION", new androidx.room.util.TableInfo.Column("SECTION", "TEXT", false, 0, null, 1));
                // notNull is true, the only such entry in the schema, matching AUTHOR_ID INTEGER
                // NOT NULL in the create statement.
                _columnsSearchResult.put("AUTHOR_ID", new androidx.room.util.TableInfo.Column("AUTHOR_ID", "INTEGER", true, 0, null, 1));
                _columnsSearchResult.put("AUTHOR", new androidx.room.util.TableInfo.Column("AUTHOR", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("LANGUAGE", new androidx.room.util.TableInfo.Column("LANGUAGE", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("LANGUAGE_CODE", new androidx.room.util.TableInfo.Column("LANGUAGE_CODE", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("FILE_CODE", new androidx.room.util.TableInfo.Column("FILE_CODE", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("YEAR", new androidx.room.util.TableInfo.Column("YEAR", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("LINK", new androidx.room.util.TableInfo.Column("LINK", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("IMAGE_LINK", new androidx.room.util.TableInfo.Column("IMAGE_LINK", "TEXT", false, 0, null, 1));
                _columnsSearchResult.put("IS_DOWNLOADED", new androidx.room.util.TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, 1));
                _columnsSearchResult.put("IS_FAVOURITE", new androidx.room.util.TableInfo.Column("IS_FAVOURITE", "INTEGER", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSearchResult = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSearchResult = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSearchResult = new androidx.room.util.TableInfo("SearchResult", _columnsSearchResult, _foreignKeysSearchResult, _indicesSearchResult);
                final androidx.room.util.TableInfo _existingSearchResult = androidx.room.util.TableInfo.read(_db, "SearchResult");
                if (!_infoSearchResult.equals(_existingSearchResult)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchResult(com.hl.nadwicenter.model.SearchResult).\n"
                            + " Expected:\n" + _infoSearchResult + "\n"
                            + " Found:\n" + _existingSearchResult);
                }
                // Reached only when every one of the eleven comparisons above matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "125aa42359edc7f410a2d1d0ee7d3a4f", "221464f727cd5d05be5e64567a00fdbf");
        // The builder starts from Room's application context, then takes the file name and the
        // callback.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        // Without this callback the helper would open the file but never create, validate or track
        // the tables.
        _sqliteConfig.callback(_openCallback);
        // The factory carried by the configuration chooses the SQLite implementation. The returned
        // helper opens the file lazily when a database is first requested.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
        return _helper;
    }

    /**
     * Deletes every row from the eleven tables while keeping their structure and the master row,
     * then compacts the file when possible.
     */
    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless main-thread queries were allowed on the
        // database builder, because the deletes and VACUUM can be slow.
        super.assertNotMainThread();
        // Obtained before the transaction so the same connection is used for the checkpoint and
        // VACUUM in the finally block.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes run in one transaction, so either all tables are emptied or, if a
            // statement throws, none are.
            super.beginTransaction();
            for (String _table : new String[]{"AUTHORS","LANGUAGES","CONTENT_RAMZAN","CONTENT_MAGAZINE","CONTENT_THOUGHT","CONTENT_NEW_ARRIVAL","CONTENT_VIDEOS","CONTENT_AUDIOS","CONTENT_LIFE_WORK","CONTENT_BOOKS","SearchResult"}) {
                // DELETE without WHERE removes all rows. Order does not matter because no table
                // declares foreign keys.
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // If any DELETE throws, this line is skipped and endTransaction rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction in finally so a failed delete cannot leave it open.
            super.endTransaction();
            // Flushes the write-ahead log into the main file. The cursor is closed at once because
            // only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
            // it is still active after endTransaction, so the rebuild is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file to give back the space freed by the deletes.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the shared DAO, creating it on first use with double-checked locking.
     */
    @Override
    public ContentDao getContentDao() {
        // Fast path: once the field is set, callers never take the lock.
        if (_contentDao != null) {
            return _contentDao;
        } else {
            // Locks on the database instance so two threads that both saw null cannot each build a
            // DAO.
            synchronized(this) {
                // Second check: the thread that lost the race finds the field already set and
                // returns that instance.
                if(_contentDao == null) {
                    _contentDao = new ContentDaoImpl(this);
                }
                return _contentDao;
            }
        }
    }
}
