/*
 * Reads and writes the app's content tables through Room: lookup lists for the browse screens,
 * LiveData lists of downloaded and favourite items, a LiveData over a caller-built search query,
 * and flag updates and counts keyed by file code. Every read goes through query, which binds
 * arguments, runs the SQL and hands the cursor to read with a per-type row reader; count and
 * update wrap the same steps for COUNT(*) selects and UPDATE statements. String.format fills only
 * table names, column names and fixed clauses into the templates, while values always travel as
 * bound arguments. The only state is the database given to the constructor.
 */
package com.hl.nadwicenter.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hl.nadwicenter.dao.entity.Article;
import com.hl.nadwicenter.dao.entity.Author;
import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.dao.entity.Department;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.dao.entity.Tag;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.model.BookRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * ContentDao on Room's runtime, written the way Room's compiler writes a DAO. The row classes take
 * the content columns under the names the screens read them by: a book is an Author, an audio an
 * Article, a life-and-works document a Section, a magazine a Contact, a Ramadan audio a Work, a
 * thought a Department, a video a Tag, a language a Note and an author an IdName. The lists of
 * downloaded and favourite items come as BookRecord rows shaped like the SearchResult table.
 */
public final class ContentDaoImpl implements ContentDao {
    /**
     * %s is the content table; DISTINCT collapses the one row per content item that the join gives
     * into one row per author. Example: String.format(AUTHORS, "CONTENT_BOOKS") lists each author
     * with at least one book, ordered by AUTHOR_ID.
     */
    private static final String AUTHORS = "SELECT DISTINCT A.AUTHOR_ID, A.AUTHOR FROM AUTHORS A JOIN %s C ON (C.AUTHOR_ID = A.AUTHOR_ID) ORDER BY A.AUTHOR_ID";
    /**
     * The first %s is the content table, the second either an empty string or a WHERE clause on C.
     * With "" every language used in that table comes back; with "WHERE C.AUTHOR_ID = ?" the list
     * narrows to one author and needs one bound argument.
     */
    private static final String LANGUAGES = "SELECT DISTINCT L.LANGUAGE_ID, L.LANGUAGE, L.LANGUAGE_CODE FROM LANGUAGES L JOIN %s C ON (C.LANGUAGE_ID = L.LANGUAGE_ID) %s ORDER BY L.LANGUAGE_ID";
    /**
     * Table and column go in by format; the new value is parameter 1 and the file code parameter
     * 2, the order update binds them in.
     */
    private static final String FLAG = "UPDATE %s SET %s = ? WHERE FILE_CODE = ?";
    /**
     * Fixes the flag at 1 and takes only the file code, while COUNT_BY_FLAG below takes the flag
     * value as its first argument and the file code second.
     */
    private static final String DOWNLOADED = "SELECT COUNT(*) FROM %s WHERE IS_DOWNLOADED = 1 AND FILE_CODE = ?";
    private static final String COUNT_BY_FLAG = "SELECT COUNT(*) FROM %s WHERE IS_DOWNLOADED = ? AND FILE_CODE = ?";
    /** Each type's columns in the order and under the names of the search's UNION selects. */
    private static final String BOOK_RECORDS = "SELECT _id, 'Book' AS RESULT_TYPE, DISPLAY_NAME, ENGLISH_DISPLAY_NAME, '' ARABIC_DISPLAY_NAME, LINK, IMAGE_LINK, FILE_CODE, A.AUTHOR_ID, A.AUTHOR, '' YEAR, '' SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE FROM CONTENT_BOOKS C JOIN AUTHORS A ON (C.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (C.LANGUAGE_ID = L.LANGUAGE_ID) WHERE %s = 1";
    /**
     * Like BOOK_RECORDS, each record select below must keep all sixteen columns, because
     * bookRecord reads every one by name through getColumnIndexOrThrow and a missing one throws at
     * read time. The magazine select has no AUTHORS join, so it fills AUTHOR_ID with 0 and AUTHOR
     * with ''.
     */
    private static final String MAGAZINE_RECORDS = "SELECT _id, 'Magazine' AS RESULT_TYPE, DISPLAY_NAME, '' ENGLISH_DISPLAY_NAME, '' ARABIC_DISPLAY_NAME, LINK, IMAGE_LINK, FILE_CODE, 0 AUTHOR_ID, '' AUTHOR, YEAR, SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE FROM CONTENT_MAGAZINE C JOIN LANGUAGES L ON (C.LANGUAGE_ID = L.LANGUAGE_ID) WHERE %s = 1";
    private static final String RAMZAN_RECORDS = "SELECT _id, 'Ramzan Audio' AS RESULT_TYPE, DISPLAY_NAME, '' ENGLISH_DISPLAY_NAME, '' ARABIC_DISPLAY_NAME, LINK, '' IMAGE_LINK, FILE_CODE, A.AUTHOR_ID, A.AUTHOR, YEAR, '' SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE FROM CONTENT_RAMZAN C JOIN AUTHORS A ON (C.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (C.LANGUAGE_ID = L.LANGUAGE_ID) WHERE %s = 1";
    private static final String AUDIO_RECORDS = "SELECT _id, 'Audio' AS RESULT_TYPE, DISPLAY_NAME, ENGLISH_DISPLAY_NAME, ARABIC_DISPLAY_NAME, LINK, '' IMAGE_LINK, FILE_CODE, A.AUTHOR_ID, A.AUTHOR, '' YEAR, '' SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE FROM CONTENT_AUDIOS C JOIN AUTHORS A ON (C.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (C.LANGUAGE_ID = L.LANGUAGE_ID) WHERE %s = 1";
    private static final String LIFE_WORK_RECORDS = "SELECT _id, 'Life & Works' AS RESULT_TYPE, DISPLAY_NAME, ENGLISH_DISPLAY_NAME, ARABIC_DISPLAY_NAME, LINK, IMAGE_LINK, FILE_CODE, A.AUTHOR_ID, A.AUTHOR, '' YEAR, SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE FROM CONTENT_LIFE_WORK C JOIN AUTHORS A ON (C.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (C.LANGUAGE_ID = L.LANGUAGE_ID) WHERE %s = 1";
    private static final String THOUGHT_RECORDS = "SELECT _id, 'Thought' AS RESULT_TYPE, DISPLAY_NAME, '' ENGLISH_DISPLAY_NAME, '' ARABIC_DISPLAY_NAME, LINK, '' IMAGE_LINK, FILE_CODE, A.AUTHOR_ID, A.AUTHOR, '' YEAR, '' SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE FROM CONTENT_THOUGHT C JOIN AUTHORS A ON (C.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (C.LANGUAGE_ID = L.LANGUAGE_ID) WHERE %s = 1";
    /**
     * Tables watched by observeRawQuery: a write to any of these eight re-runs the raw query,
     * while a write to a table not listed here leaves its LiveData as it was.
     */
    private static final String[] SEARCHED = {"CONTENT_BOOKS", "CONTENT_MAGAZINE", "CONTENT_RAMZAN", "CONTENT_AUDIOS", "CONTENT_LIFE_WORK", "CONTENT_THOUGHT", "AUTHORS", "LANGUAGES"};

    private interface RowReader<T> {
        /**
         * read calls this once per row right after moveToNext, so it should read the current row
         * and not move the cursor.
         */
        T read(Cursor cursor);
    }

    /**
     * The only state; every query, update and LiveData goes through this database.
     */
    private final RoomDatabase __db;

    public ContentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    //region queries
    private <T> List<T> query(RowReader<T> reader, String sql, Object... args) {
        // acquire is given the argument count so Room can hand out a pooled query with enough
        // binding slots; release in the finally returns it to the pool even when the query throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // Bind positions are 1-based. null binds SQL NULL, an Integer binds as a long, and any
            // other type, a Long included, binds as its toString text. Example: query(r, sql, 5,
            // "x") binds 5 at position 1 and "x" at position 2.
            if (args[i] == null) {
                _statement.bindNull(i + 1);
            } else if (args[i] instanceof Integer) {
                _statement.bindLong(i + 1, (Integer) args[i]);
            } else {
                _statement.bindString(i + 1, args[i].toString());
            }
        }
        // Room's check against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        try {
            // false asks DBUtil not to copy the cursor into memory and null passes no cancellation
            // signal; read then owns and closes the cursor.
            return read(DBUtil.query(__db, _statement, false, null), reader);
        } finally {
            _statement.release();
        }
    }

    /**
     * Drains the cursor from its start, sizing the list from getCount, and closes it in finally
     * even when a reader throws. No rows give an empty list, not null.
     */
    private static <T> List<T> read(Cursor _cursor, RowReader<T> reader) {
        try {
            final List<T> _result = new ArrayList<T>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(reader.read(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    private int count(String sql, Object... args) {
        // Reads column 0 of the first row. A COUNT(*) select returns one row, so the 0 for an
        // empty list is only a fallback; two matching rows give [2] and so 2.
        List<Integer> counts = query(cursor -> cursor.getInt(0), sql, args);
        return counts.isEmpty() ? 0 : counts.get(0);
    }

    /**
     * Returns executeUpdateDelete's count of changed rows, 0 when no row has that file code.
     */
    private int update(String sql, int value, String fileCode) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        _stmt.bindLong(1, value);
        // A null file code binds NULL, and FILE_CODE = NULL never holds in SQL, so no row changes
        // and the result is 0.
        if (fileCode == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, fileCode);
        }
        // setTransactionSuccessful runs only after executeUpdateDelete returns, so if the update
        // throws, endTransaction ends the transaction without committing it.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    private static String flag(String table, String column) {
        // Example: flag("CONTENT_BOOKS", "IS_FAVOURITE") gives "UPDATE CONTENT_BOOKS SET
        // IS_FAVOURITE = ? WHERE FILE_CODE = ?".
        return String.format(FLAG, table, column);
    }

    /**
     * records takes the flag column by format: BOOK_RECORDS with IS_FAVOURITE selects books whose
     * IS_FAVOURITE = 1. AUTHORS and LANGUAGES are watched beside the content table because the
     * selects join them, so a write to any of the three re-runs the query while the LiveData is
     * observed; false means it runs outside a transaction.
     */
    private LiveData<List<BookRecord>> observe(String records, String flagColumn, String table) {
        String[] tables = {table, "AUTHORS", "LANGUAGES"};
        return __db.getInvalidationTracker().createLiveData(tables, false,
                () -> query(ContentDaoImpl::bookRecord, String.format(records, flagColumn)));
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from the
        // result, so each reader may only ask for columns its SELECT returns.
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Integer number(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // NULL gives null instead of getInt's 0, so a caller can tell a missing number from zero.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
    //endregion

    //region rows
    private static IdName idName(Cursor c) {
        // Needs AUTHOR_ID and AUTHOR, which both the AUTHORS template and findIdNameByTitle
        // select.
        IdName row = new IdName();
        row.setNumber(number(c, "AUTHOR_ID"));
        row.setTitle(text(c, "AUTHOR"));
        return row;
    }

    private static Note note(Cursor c) {
        // Reads the three columns the LANGUAGES template returns: id, name and code.
        Note row = new Note();
        row.setPriority(number(c, "LANGUAGE_ID"));
        row.setTitle(text(c, "LANGUAGE"));
        row.setBody(text(c, "LANGUAGE_CODE"));
        return row;
    }

    private static Author book(Cursor c) {
        // Expects a full CONTENT_BOOKS row, LANGUAGE_ID included, as given by SELECT *; a
        // record-select row carries no LANGUAGE_ID and would throw here.
        Author row = new Author();
        row.setRank(number(c, "_id"));
        row.setName(text(c, "DISPLAY_NAME"));
        row.setBio(text(c, "ENGLISH_DISPLAY_NAME"));
        row.setPhoto(text(c, "LINK"));
        row.setEmail(text(c, "IMAGE_LINK"));
        row.setWebsite(text(c, "FILE_CODE"));
        row.setBirthYear(number(c, "AUTHOR_ID"));
        row.setDeathYear(number(c, "LANGUAGE_ID"));
        row.setWorkCount(number(c, "IS_DOWNLOADED"));
        row.setSectionCount(number(c, "IS_FAVOURITE"));
        return row;
    }

    private static Article audio(Cursor c) {
        // The three display names go to note, content and title, the file code to type and the two
        // flags to position and groupId.
        Article row = new Article();
        row.setNote(text(c, "DISPLAY_NAME"));
        row.setContent(text(c, "ARABIC_DISPLAY_NAME"));
        row.setTitle(text(c, "ENGLISH_DISPLAY_NAME"));
        row.setLink(text(c, "LINK"));
        row.setType(text(c, "FILE_CODE"));
        row.setSortOrder(number(c, "AUTHOR_ID"));
        row.setPosition(number(c, "IS_DOWNLOADED"));
        row.setGroupId(number(c, "IS_FAVOURITE"));
        return row;
    }

    private static Section lifeWork(Cursor c) {
        // SECTION goes to url and LINK to footer; findSectionsByRange supplies the full row this
        // reads.
        Section row = new Section();
        row.setHeading(text(c, "DISPLAY_NAME"));
        row.setBody(text(c, "ARABIC_DISPLAY_NAME"));
        row.setSummary(text(c, "ENGLISH_DISPLAY_NAME"));
        row.setFooter(text(c, "LINK"));
        row.setSubtitle(text(c, "IMAGE_LINK"));
        row.setLanguage(text(c, "FILE_CODE"));
        row.setPosition(number(c, "AUTHOR_ID"));
        row.setUrl(text(c, "SECTION"));
        row.setPageCount(number(c, "IS_DOWNLOADED"));
        row.setSortOrder(number(c, "IS_FAVOURITE"));
        return row;
    }

    private static Section sectionName(Cursor c) {
        // Reads only SECTION, matching the SELECT DISTINCT SECTION that feeds it.
        Section row = new Section();
        row.setUrl(text(c, "SECTION"));
        return row;
    }

    private static Contact magazine(Cursor c) {
        // YEAR lands in fax and SECTION in address, the same places magazineYear and
        // magazineSection use, so all three Contact shapes read alike.
        Contact row = new Contact();
        row.setName(text(c, "DISPLAY_NAME"));
        row.setPhone(text(c, "LINK"));
        row.setEmail(text(c, "IMAGE_LINK"));
        row.setOffice(text(c, "FILE_CODE"));
        row.setFax(text(c, "YEAR"));
        row.setAddress(text(c, "SECTION"));
        row.setSortOrder(number(c, "IS_DOWNLOADED"));
        row.setGroupId(number(c, "IS_FAVOURITE"));
        return row;
    }

    private static Contact magazineYear(Cursor c) {
        Contact row = new Contact();
        row.setFax(text(c, "YEAR"));
        return row;
    }

    private static Contact magazineSection(Cursor c) {
        // Builds on magazineYear for YEAR and adds SECTION, matching the two-column DISTINCT
        // select in findContactsByName.
        Contact row = magazineYear(c);
        row.setAddress(text(c, "SECTION"));
        return row;
    }

    private static Work ramzan(Cursor c) {
        // YEAR is read as text into isbn and AUTHOR_ID as a number into year; ramzanYear fills
        // isbn the same way for the year list.
        Work row = new Work();
        row.setYear(number(c, "AUTHOR_ID"));
        row.setTitle(text(c, "DISPLAY_NAME"));
        row.setSummary(text(c, "LINK"));
        row.setPublisher(text(c, "FILE_CODE"));
        row.setIsbn(text(c, "YEAR"));
        row.setPageCount(number(c, "IS_DOWNLOADED"));
        row.setVolume(number(c, "IS_FAVOURITE"));
        return row;
    }

    private static Work ramzanYear(Cursor c) {
        Work row = new Work();
        row.setIsbn(text(c, "YEAR"));
        return row;
    }

    private static Department thought(Cursor c) {
        // Five columns only: the thought's author and language are not carried into the
        // Department.
        Department row = new Department();
        row.setName(text(c, "DISPLAY_NAME"));
        row.setCode(text(c, "LINK"));
        row.setDescription(text(c, "FILE_CODE"));
        row.setSortOrder(number(c, "IS_DOWNLOADED"));
        row.setParentId(number(c, "IS_FAVOURITE"));
        return row;
    }

    private static Tag video(Cursor c) {
        // Keeps only the display name and link of a CONTENT_VIDEOS row.
        Tag row = new Tag();
        row.setLabel(text(c, "DISPLAY_NAME"));
        row.setValue(text(c, "LINK"));
        return row;
    }

    /**
     * Shared by every downloaded, favourite and raw search list. The columns land as coded here,
     * for example RESULT_TYPE in author, SECTION in title, AUTHOR in imageUrl and FILE_CODE in
     * bookCode, so screens must read them from those properties.
     */
    private static BookRecord bookRecord(Cursor c) {
        BookRecord row = new BookRecord();
        row.setBookId(number(c, "_id"));
        row.setAuthor(text(c, "RESULT_TYPE"));
        row.setDescription(text(c, "DISPLAY_NAME"));
        row.setCategory(text(c, "ENGLISH_DISPLAY_NAME"));
        row.setSummary(text(c, "ARABIC_DISPLAY_NAME"));
        row.setTitle(text(c, "SECTION"));
        Integer authorId = number(c, "AUTHOR_ID");
        // A NULL AUTHOR_ID becomes 0 rather than null.
        row.setPosition(authorId == null ? 0 : authorId);
        row.setImageUrl(text(c, "AUTHOR"));
        row.setThumbnailUrl(text(c, "LANGUAGE"));
        row.setFileUrl(text(c, "LANGUAGE_CODE"));
        row.setBookCode(text(c, "FILE_CODE"));
        row.setSubtitle(text(c, "YEAR"));
        row.setPublisher(text(c, "LINK"));
        row.setIsbn(text(c, "IMAGE_LINK"));
        row.setYear(number(c, "IS_DOWNLOADED"));
        row.setEdition(number(c, "IS_FAVOURITE"));
        return row;
    }
    //endregion

    //region languages
    @Override
    public List<Note> findAllNotes() {
        // The empty second argument leaves the template without a WHERE, so every language used by
        // any thought comes back once, ordered by LANGUAGE_ID.
        return query(ContentDaoImpl::note, String.format(LANGUAGES, "CONTENT_THOUGHT", ""));
    }

    @Override
    public List<Note> findNotesByPriority(int authorId) {
        // Example: authorId 3 formats to "... WHERE C.AUTHOR_ID = ? ORDER BY L.LANGUAGE_ID" and
        // binds 3, listing the languages of that author's audios.
        return query(ContentDaoImpl::note, String.format(LANGUAGES, "CONTENT_AUDIOS", "WHERE C.AUTHOR_ID = ?"), authorId);
    }

    @Override
    public List<Note> findAllNotesSorted() {
        return query(ContentDaoImpl::note, String.format(LANGUAGES, "CONTENT_RAMZAN", ""));
    }

    @Override
    public List<Note> findNotesByAuthor(int authorId) {
        return query(ContentDaoImpl::note, String.format(LANGUAGES, "CONTENT_BOOKS", "WHERE C.AUTHOR_ID = ?"), authorId);
    }

    @Override
    public List<Note> findNotesByKey(int authorId, String section) {
        // Two placeholders in one clause; the arguments bind in the order given, author id first,
        // then section.
        return query(ContentDaoImpl::note, String.format(LANGUAGES, "CONTENT_LIFE_WORK", "WHERE C.AUTHOR_ID = ? AND C.SECTION = ?"), authorId, section);
    }

    @Override
    public List<Note> findNotesByPair(String section, String year) {
        // Section binds before year here, matching the clause's order.
        return query(ContentDaoImpl::note, String.format(LANGUAGES, "CONTENT_MAGAZINE", "WHERE C.SECTION = ? AND C.YEAR = ?"), section, year);
    }
    //endregion

    //region authors
    @Override
    public List<IdName> findAllIdNameRows() {
        // These author lists differ only in the joined content table; an author with no row there
        // is left out.
        return query(ContentDaoImpl::idName, String.format(AUTHORS, "CONTENT_BOOKS"));
    }

    @Override
    public List<IdName> findAllIdNameList() {
        return query(ContentDaoImpl::idName, String.format(AUTHORS, "CONTENT_AUDIOS"));
    }

    @Override
    public List<IdName> findAllIdNameEntries() {
        return query(ContentDaoImpl::idName, String.format(AUTHORS, "CONTENT_LIFE_WORK"));
    }

    @Override
    public List<IdName> findAllIdNames() {
        return query(ContentDaoImpl::idName, String.format(AUTHORS, "CONTENT_THOUGHT"));
    }

    @Override
    public List<IdName> findAllIdNameRecords() {
        return query(ContentDaoImpl::idName, String.format(AUTHORS, "CONTENT_VIDEOS"));
    }

    @Override
    public List<IdName> findIdNamesByTitle(String year) {
        // Written out in full instead of from AUTHORS because it adds a year filter on the Ramadan
        // table.
        return query(ContentDaoImpl::idName, "SELECT DISTINCT A.AUTHOR_ID, A.AUTHOR FROM AUTHORS A JOIN CONTENT_RAMZAN C ON (C.AUTHOR_ID = A.AUTHOR_ID) WHERE C.YEAR = ? ORDER BY A.AUTHOR_ID", year);
    }

    @Override
    public IdName findIdNameByTitle(String author) {
        // Exact match on the author name; LIMIT 1 keeps the first hit, and null comes back when
        // none match.
        List<IdName> authors = query(ContentDaoImpl::idName, "SELECT AUTHOR_ID, AUTHOR FROM AUTHORS WHERE AUTHOR = ? LIMIT 1", author);
        return authors.isEmpty() ? null : authors.get(0);
    }
    //endregion

    //region content lists
    @Override
    public List<Author> findAuthorsByIdRange(int authorId, int languageId) {
        // Both ids must match; rows come back in _id order.
        return query(ContentDaoImpl::book, "SELECT * FROM CONTENT_BOOKS WHERE AUTHOR_ID = ? AND LANGUAGE_ID = ? ORDER BY _id", authorId, languageId);
    }

    @Override
    public int countAllArticles() {
        // Counts every row of CONTENT_BOOKS with no filter.
        return count("SELECT COUNT(*) FROM CONTENT_BOOKS");
    }

    @Override
    public List<Article> findArticlesByRange(int authorId, int languageId) {
        return query(ContentDaoImpl::audio, "SELECT * FROM CONTENT_AUDIOS WHERE AUTHOR_ID = ? AND LANGUAGE_ID = ? ORDER BY _id", authorId, languageId);
    }

    @Override
    public List<Section> findSectionsByAuthor(int authorId) {
        return query(ContentDaoImpl::sectionName, "SELECT DISTINCT SECTION FROM CONTENT_LIFE_WORK WHERE AUTHOR_ID = ? ORDER BY SECTION", authorId);
    }

    @Override
    public List<Section> findSectionsByRange(int authorId, int languageId, String section) {
        return query(ContentDaoImpl::lifeWork, "SELECT * FROM CONTENT_LIFE_WORK WHERE AUTHOR_ID = ? AND LANGUAGE_ID = ? AND SECTION = ? ORDER BY _id", authorId, languageId, section);
    }

    @Override
    public List<Contact> findAllContacts() {
        // Only YEAR is selected, so magazineYear must be the reader here; DESC puts the largest
        // stored value first.
        return query(ContentDaoImpl::magazineYear, "SELECT DISTINCT YEAR FROM CONTENT_MAGAZINE ORDER BY YEAR DESC");
    }

    @Override
    public List<Contact> findContactsByName(String year) {
        return query(ContentDaoImpl::magazineSection, "SELECT DISTINCT YEAR, SECTION FROM CONTENT_MAGAZINE WHERE YEAR = ? ORDER BY SECTION", year);
    }

    @Override
    public List<Contact> findContactsByDepartment(String section, String year) {
        return query(ContentDaoImpl::magazine, "SELECT * FROM CONTENT_MAGAZINE WHERE SECTION = ? AND YEAR = ? ORDER BY _id", section, year);
    }

    @Override
    public List<Work> findAllWorksOrdered() {
        // Same shape as the magazine year list, read by ramzanYear because only YEAR is selected.
        return query(ContentDaoImpl::ramzanYear, "SELECT DISTINCT YEAR FROM CONTENT_RAMZAN ORDER BY YEAR DESC");
    }

    @Override
    public List<Work> findAllWorks() {
        // No filter: every Ramadan audio row.
        return query(ContentDaoImpl::ramzan, "SELECT * FROM CONTENT_RAMZAN ORDER BY _id");
    }

    @Override
    public List<Work> findWorksByAuthor(int authorId, String year) {
        return query(ContentDaoImpl::ramzan, "SELECT * FROM CONTENT_RAMZAN WHERE AUTHOR_ID = ? AND YEAR = ? ORDER BY _id", authorId, year);
    }

    @Override
    public List<Department> findDepartmentsByParent(int languageId) {
        // Filtered by language only; there is no author filter.
        return query(ContentDaoImpl::thought, "SELECT * FROM CONTENT_THOUGHT WHERE LANGUAGE_ID = ? ORDER BY _id", languageId);
    }

    @Override
    public List<Tag> findTagsByGroup(int authorId) {
        return query(ContentDaoImpl::video, "SELECT * FROM CONTENT_VIDEOS WHERE AUTHOR_ID = ? ORDER BY _id", authorId);
    }
    //endregion

    //region downloaded and favourite lists
    @Override
    public LiveData<List<BookRecord>> observeSections() {
        // Each observe pairs a record select with a flag column and the table to watch; these
        // first six give downloaded lists, the next six favourite lists, one per record select.
        return observe(BOOK_RECORDS, "IS_DOWNLOADED", "CONTENT_BOOKS");
    }

    @Override
    public LiveData<List<BookRecord>> observeNotes() {
        return observe(AUDIO_RECORDS, "IS_DOWNLOADED", "CONTENT_AUDIOS");
    }

    @Override
    public LiveData<List<BookRecord>> observeLabels() {
        return observe(THOUGHT_RECORDS, "IS_DOWNLOADED", "CONTENT_THOUGHT");
    }

    @Override
    public LiveData<List<BookRecord>> observeTags() {
        return observe(RAMZAN_RECORDS, "IS_DOWNLOADED", "CONTENT_RAMZAN");
    }

    @Override
    public LiveData<List<BookRecord>> observeWorks() {
        return observe(MAGAZINE_RECORDS, "IS_DOWNLOADED", "CONTENT_MAGAZINE");
    }

    @Override
    public LiveData<List<BookRecord>> observeArticles() {
        return observe(LIFE_WORK_RECORDS, "IS_DOWNLOADED", "CONTENT_LIFE_WORK");
    }

    @Override
    public LiveData<List<BookRecord>> observeDepartments() {
        return observe(BOOK_RECORDS, "IS_FAVOURITE", "CONTENT_BOOKS");
    }

    @Override
    public LiveData<List<BookRecord>> observeContacts() {
        return observe(AUDIO_RECORDS, "IS_FAVOURITE", "CONTENT_AUDIOS");
    }

    @Override
    public LiveData<List<BookRecord>> observeAuthors() {
        return observe(THOUGHT_RECORDS, "IS_FAVOURITE", "CONTENT_THOUGHT");
    }

    @Override
    public LiveData<List<BookRecord>> observeDepartmentList() {
        return observe(RAMZAN_RECORDS, "IS_FAVOURITE", "CONTENT_RAMZAN");
    }

    @Override
    public LiveData<List<BookRecord>> observeArticleList() {
        return observe(MAGAZINE_RECORDS, "IS_FAVOURITE", "CONTENT_MAGAZINE");
    }

    @Override
    public LiveData<List<BookRecord>> observeAuthorList() {
        return observe(LIFE_WORK_RECORDS, "IS_FAVOURITE", "CONTENT_LIFE_WORK");
    }

    @Override
    public LiveData<List<BookRecord>> observeRawQuery(SupportSQLiteQuery query) {
        // The query comes already bound from the caller, so it goes straight to read instead of
        // through query; its result must include all sixteen columns bookRecord reads.
        return __db.getInvalidationTracker().createLiveData(SEARCHED, false,
                () -> read(DBUtil.query(__db, query, false, null), ContentDaoImpl::bookRecord));
    }
    //endregion

    //region flags: downloaded first, favourite second
    @Override
    public void deleteTagsByKey(int value, String fileCode) {
        // Every method in this region sets one flag column on rows with the given file code and
        // drops the changed-row count, except countContactsByKey, which returns it. Example:
        // updateTagsByKey(1, code) sets IS_FAVOURITE = 1 on the book with that code.
        update(flag("CONTENT_AUDIOS", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public void deleteDepartmentsByKey(int value, String fileCode) {
        update(flag("CONTENT_AUDIOS", "IS_FAVOURITE"), value, fileCode);
    }

    @Override
    public int countContactsByKey(int value, String fileCode) {
        return update(flag("CONTENT_BOOKS", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public void updateTagsByKey(int value, String fileCode) {
        update(flag("CONTENT_BOOKS", "IS_FAVOURITE"), value, fileCode);
    }

    @Override
    public void deleteArticlesByKey(int value, String fileCode) {
        update(flag("CONTENT_LIFE_WORK", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public void updateContactsByKey(int value, String fileCode) {
        update(flag("CONTENT_LIFE_WORK", "IS_FAVOURITE"), value, fileCode);
    }

    @Override
    public void updateArticlesByKey(int value, String fileCode) {
        update(flag("CONTENT_MAGAZINE", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public void deleteWorksByKey(int value, String fileCode) {
        update(flag("CONTENT_MAGAZINE", "IS_FAVOURITE"), value, fileCode);
    }

    @Override
    public void updateSectionsByKey(int value, String fileCode) {
        update(flag("CONTENT_RAMZAN", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public void deleteContactsByKey(int value, String fileCode) {
        update(flag("CONTENT_RAMZAN", "IS_FAVOURITE"), value, fileCode);
    }

    @Override
    public void deleteNotesByKey(int value, String fileCode) {
        update(flag("CONTENT_THOUGHT", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public void removeAuthorsByKey(int value, String fileCode) {
        update(flag("CONTENT_THOUGHT", "IS_FAVOURITE"), value, fileCode);
    }
    //endregion

    //region downloads reconcile, by the file code's first letter
    @Override
    public int countArticlesByTag(int value, String fileCode) {
        // The counts here come in pairs per table: one matches the given flag value, the other
        // fixes IS_DOWNLOADED at 1; both give 0 when no row has the file code. Example:
        // countArticlesByTag(0, code) counts books with that code whose IS_DOWNLOADED is 0.
        return count(String.format(COUNT_BY_FLAG, "CONTENT_BOOKS"), value, fileCode);
    }

    @Override
    public int countArticlesByTitle(String fileCode) {
        return count(String.format(DOWNLOADED, "CONTENT_BOOKS"), fileCode);
    }

    @Override
    public int countSectionsByAuthor(int value, String fileCode) {
        return count(String.format(COUNT_BY_FLAG, "CONTENT_LIFE_WORK"), value, fileCode);
    }

    @Override
    public int countSectionsByTitle(String fileCode) {
        return count(String.format(DOWNLOADED, "CONTENT_LIFE_WORK"), fileCode);
    }

    @Override
    public int countDepartmentsByKey(int value, String fileCode) {
        // Runs the same UPDATE as deleteArticlesByKey but returns the number of changed rows.
        return update(flag("CONTENT_LIFE_WORK", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public int countTagsByCategory(int value, String fileCode) {
        return count(String.format(COUNT_BY_FLAG, "CONTENT_MAGAZINE"), value, fileCode);
    }

    @Override
    public int countTagsByLabel(String fileCode) {
        return count(String.format(DOWNLOADED, "CONTENT_MAGAZINE"), fileCode);
    }

    @Override
    public int countArticlesByKey(int value, String fileCode) {
        // The same UPDATE as updateArticlesByKey, returning the changed-row count.
        return update(flag("CONTENT_MAGAZINE", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public int countAuthorsByKey(int value, String fileCode) {
        return count(String.format(COUNT_BY_FLAG, "CONTENT_AUDIOS"), value, fileCode);
    }

    @Override
    public int countAuthorsByTitle(String fileCode) {
        return count(String.format(DOWNLOADED, "CONTENT_AUDIOS"), fileCode);
    }

    @Override
    public int updateAuthorsFlag(int value, String fileCode) {
        // The same UPDATE as deleteTagsByKey, returning the changed-row count.
        return update(flag("CONTENT_AUDIOS", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public int countLabelsByKey(int value, String fileCode) {
        return count(String.format(COUNT_BY_FLAG, "CONTENT_THOUGHT"), value, fileCode);
    }

    @Override
    public int countLabelsByTitle(String fileCode) {
        return count(String.format(DOWNLOADED, "CONTENT_THOUGHT"), fileCode);
    }

    @Override
    public int updateLabelsFlag(int value, String fileCode) {
        // The same UPDATE as deleteNotesByKey, returning the changed-row count.
        return update(flag("CONTENT_THOUGHT", "IS_DOWNLOADED"), value, fileCode);
    }

    @Override
    public int countRecordsByKey(int value, String fileCode) {
        return count(String.format(COUNT_BY_FLAG, "CONTENT_RAMZAN"), value, fileCode);
    }

    @Override
    public int countRecordsByTitle(String fileCode) {
        return count(String.format(DOWNLOADED, "CONTENT_RAMZAN"), fileCode);
    }

    @Override
    public int updateRecordsFlag(int value, String fileCode) {
        // The same UPDATE as updateSectionsByKey, returning the changed-row count.
        return update(flag("CONTENT_RAMZAN", "IS_DOWNLOADED"), value, fileCode);
    }
    //endregion
}
