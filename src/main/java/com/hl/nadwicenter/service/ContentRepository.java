/*
 * Wraps the Room DAO for the content database so callers need no SQL. Almost every method forwards
 * its arguments unchanged to one DAO call and returns that result: lists come back synchronously,
 * and observed feeds come back as LiveData of BookRecord. There are two exceptions.
 * searchAllContent builds a six-table UNION query and runs it through the DAO's raw-query method.
 * countMatchingByPrefix chooses its DAO calls from the key's first letter and from listType. All
 * methods share the one DAO fetched in the constructor.
 */
package com.hl.nadwicenter.service;

import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.hl.nadwicenter.dao.AppDatabase;
import com.hl.nadwicenter.dao.ContentDao;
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

import java.util.List;

public class ContentRepository {
    /**
     * Fetched once in the constructor and used by every method; nothing reassigns it afterwards.
     */
    private ContentDao dao;
    public ContentRepository(){
        AppDatabase appDatabase = AppDatabase.getInstance();
        dao = appDatabase.getContentDao();
    }

    public List<Section>  getSectionItemsByIndex(int authorId) {
        return dao.findSectionsByAuthor(authorId);
    }

    public List<Note>  getContentItemsByRange(String authors, String languages) {
        return dao.findNotesByPair(authors, languages);
    }

    public List<Contact> getFavouriteItems() { return dao.findAllContacts();
    }

    public List<Contact>  getFavouriteItemsByRange(String authors, String languages) {
        return dao.findContactsByDepartment(authors, languages);
    }

    public List<Work> getDownloadItems(int position, String departments) {
        return dao.findWorksByAuthor(position, departments);
    }

    /**
     * Searches display names across books, magazines, Ramzan audio, audios, life & works and
     * thoughts. Each gets its own SELECT tagged by a literal RESULT_TYPE, and all six are combined
     * into one query whose rows map to BookRecord.
     */
    public LiveData<List<BookRecord>> searchAllContent(String pattern) {
        // One builder is reused for every branch: each setTables call replaces the FROM clause
        // before the next buildQuery, so setting the tables must come before building each branch.
        SQLiteQueryBuilder sb1 = new SQLiteQueryBuilder();
        sb1.setTables("CONTENT_BOOKS CB JOIN AUTHORS A ON (CB.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (CB.LANGUAGE_ID = L.LANGUAGE_ID)");
        // Every branch projects the same 16 columns in the same order, _id through IS_FAVOURITE,
        // filling columns a table lacks with '' so the UNION lines up. Adding or moving a column
        // in one branch means doing the same in all six. The projection is one comma-separated
        // string, inserted into the SELECT as written.
        String bookQuery  =  sb1.buildQuery(new String[]{"_id, 'Book' AS RESULT_TYPE, DISPLAY_NAME, ENGLISH_DISPLAY_NAME, '' ARABIC_DISPLAY_NAME,LINK, IMAGE_LINK, FILE_CODE, A.AUTHOR_ID , A.AUTHOR, '' YEAR,'' SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE"},"DISPLAY_NAME like ? OR ENGLISH_DISPLAY_NAME like ? ",null,null, null, null);

        sb1.setTables("CONTENT_MAGAZINE CM  JOIN LANGUAGES L ON (CM.LANGUAGE_ID = L.LANGUAGE_ID)");
        // Magazines have no author join, so AUTHOR_ID and AUTHOR are blank here, while YEAR and
        // SECTION come from the table itself.
        String magazineQuery =  sb1.buildQuery(new String[]{"_id, 'Magazine' AS RESULT_TYPE, DISPLAY_NAME,'' ENGLISH_DISPLAY_NAME,'' ARABIC_DISPLAY_NAME ,LINK, IMAGE_LINK, FILE_CODE, '' AUTHOR_ID , '' AUTHOR, YEAR, SECTION, LANGUAGE, LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE"},"DISPLAY_NAME like ? ",null,null, null, null);

        sb1.setTables("CONTENT_RAMZAN CR JOIN AUTHORS A ON (CR.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (CR.LANGUAGE_ID = L.LANGUAGE_ID)");
        String ramzanQuery =  sb1.buildQuery(new String[]{"_id, 'Ramzan Audio' AS RESULT_TYPE, DISPLAY_NAME,'' ENGLISH_DISPLAY_NAME,'' ARABIC_DISPLAY_NAME, LINK, '' IMAGE_LINK, FILE_CODE, A.AUTHOR_ID , A.AUTHOR , YEAR,'' SECTION, LANGUAGE , LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE"},"DISPLAY_NAME like ? ",null,null, null, null);

        sb1.setTables("CONTENT_AUDIOS CA JOIN AUTHORS A ON (CA.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (CA.LANGUAGE_ID = L.LANGUAGE_ID)");
        // Audio, like life & works below, matches on three name columns, so each of these branches
        // adds three placeholders.
        String audioQuery =  sb1.buildQuery(new String[]{"_id, 'Audio' AS RESULT_TYPE, DISPLAY_NAME, ENGLISH_DISPLAY_NAME, ARABIC_DISPLAY_NAME, LINK, '' IMAGE_LINK, FILE_CODE,  A.AUTHOR_ID , A.AUTHOR , '' YEAR,'' SECTION, LANGUAGE , LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE"},"DISPLAY_NAME like ? OR ARABIC_DISPLAY_NAME like ? OR ENGLISH_DISPLAY_NAME like ? ",null,null, null, null);

        sb1.setTables("CONTENT_LIFE_WORK CLW JOIN AUTHORS A ON (CLW.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (CLW.LANGUAGE_ID = L.LANGUAGE_ID)");
        String lifeWorkQuery =  sb1.buildQuery(new String[]{"_id, 'Life & Works' AS RESULT_TYPE, DISPLAY_NAME, ENGLISH_DISPLAY_NAME, ARABIC_DISPLAY_NAME, LINK, IMAGE_LINK, FILE_CODE, A.AUTHOR_ID , A.AUTHOR , '' YEAR, SECTION, LANGUAGE , LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE"},"DISPLAY_NAME like ? OR ENGLISH_DISPLAY_NAME like ? OR ARABIC_DISPLAY_NAME like ? ",null,null, null, null);

        sb1.setTables("CONTENT_THOUGHT CT JOIN AUTHORS A ON (CT.AUTHOR_ID = A.AUTHOR_ID) JOIN LANGUAGES L ON (CT.LANGUAGE_ID = L.LANGUAGE_ID)");
        String thoughtQuery =  sb1.buildQuery(new String[]{"_id, 'Thought' AS RESULT_TYPE, DISPLAY_NAME, '' ENGLISH_DISPLAY_NAME, '' ARABIC_DISPLAY_NAME, LINK, '' IMAGE_LINK, FILE_CODE, A.AUTHOR_ID , A.AUTHOR , '' YEAR, '' SECTION, LANGUAGE , LANGUAGE_CODE, IS_DOWNLOADED, IS_FAVOURITE"},"DISPLAY_NAME like ? ",null,null, null, null);

        // Placeholders in branch order: 2 + 1 + 1 + 3 + 3 + 1 = 11, which is why eleven bound
        // arguments follow; changing any WHERE clause means changing that count. No sort order or
        // limit is given, and because the parts are joined with UNION, rows identical across all
        // 16 columns are collapsed.
        String query  = sb1.buildUnionQuery(new String[]{bookQuery,magazineQuery,ramzanQuery,audioQuery,lifeWorkQuery, thoughtQuery},null,null);

        // One argument per placeholder of the union query
        SimpleSQLiteQuery queryBuilder = new SimpleSQLiteQuery(query, new String[]{"%"+pattern+"%", "%"+pattern+"%", "%"+pattern+"%","%"+pattern+"%","%"+pattern+"%",
                "%"+pattern+"%", "%"+pattern+"%","%"+pattern+"%","%"+pattern+"%","%"+pattern+"%","%"+pattern+"%"});

        // Each bound argument is the pattern wrapped in %, so LIKE matches it anywhere in a name:
        // "quran" becomes "%quran%". An empty pattern gives "%%", which matches every non-null
        // name, and a null pattern is concatenated as the text "null". A % or _ inside the pattern
        // also acts as a wildcard.
        return dao.observeRawQuery(queryBuilder);
    }

    public List<Contact>  getFavouriteItemsByName(String title) {
        return dao.findContactsByName(title);
    }

    public List<IdName>  getAllContentEntries() {
        return dao.findAllIdNames();
    }

    public List<Note>  getContentItems() {
        return dao.findAllNotes();
    }

    public List<Department>  getAuthorItems(int position) {
        return dao.findDepartmentsByParent(position);
    }

    public List<Tag>  getLanguageItems(int position) {
        return dao.findTagsByGroup(position);
    }

    public List<IdName>  getAllContentEntriesDesc() {
        return dao.findAllIdNameRecords();
    }

    public List<Work>  getDownloadItemsAll() {
        return dao.findAllWorksOrdered();
    }

    // The first letter of the key picks the queries; a key already flagged returns 0.
    public int countMatchingByPrefix(int listType, String prefix) {
        // A null or empty key skips the switch and ends at the final return of 0.
        if(!TextUtils.isEmpty(prefix)){
            // Only the first character is upper-cased for the switch, so "book7" and "Book7" both
            // take case B; the full key, unchanged, is what goes to the DAO.
            String c = prefix.substring(0,1).toUpperCase();
            switch(c){
                case "B":
                    // A listType of -1 or 0 returns the first DAO count directly, with listType
                    // passed through; any other listType takes the two-step path below.
                    if(listType == -1 || listType == 0) {
                        return dao.countArticlesByTag(listType, prefix);
                    }else{
                        // Two-step path: if the title count is below 1, the second DAO call with
                        // flag 1 supplies the result; otherwise control falls to break and the
                        // method returns 0. Example: listType 2 and key "B12" with a title count
                        // of 3 returns 0 without making the second call.
                        if(dao.countArticlesByTitle(prefix) < 1){
                            return dao.countContactsByKey(1, prefix);
                        }
                    }
                    break;
                case "L":
                    if(listType == -1 || listType == 0) {
                        return dao.countSectionsByAuthor(listType, prefix);
                    } else{
                        if(dao.countSectionsByTitle(prefix) < 1){
                            return dao.countDepartmentsByKey(1, prefix);
                        }
                    }
                    break;
                case "M":
                    if(listType == -1 || listType == 0) {
                        return dao.countTagsByCategory(listType, prefix);
                    }else{
                        if(dao.countTagsByLabel(prefix) < 1){
                            return dao.countArticlesByKey(1, prefix);
                        }
                    }
                    break;
                case "A":
                    if(listType == -1 || listType == 0) {
                        return dao.countAuthorsByKey(listType, prefix);
                    }else{
                        if(dao.countAuthorsByTitle(prefix) < 1){
                            // For A, T and R the second step is an update method, and its int
                            // result is what the caller receives.
                            return dao.updateAuthorsFlag(1, prefix);
                        }
                    }
                    break;
                case "T":
                    if(listType == -1 || listType == 0) {
                        return dao.countLabelsByKey(listType, prefix);
                    } else{
                        if(dao.countLabelsByTitle(prefix) < 1){
                            return dao.updateLabelsFlag(1, prefix);
                        }
                    }
                    break;
                case "R":
                    if(listType == -1 || listType == 0) {
                        return dao.countRecordsByKey(listType, prefix);
                    } else{
                        if(dao.countRecordsByTitle(prefix) < 1){
                            return dao.updateRecordsFlag(1, prefix);
                        }
                    }
                    break;
                // Keys starting with any letter other than B, L, M, A, T or R return 0 without
                // touching the DAO.
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Like the setters that follow, this passes its number and text straight to one DAO call and
     * returns nothing, so the caller sees no result from the DAO.
     */
    public void updateDownloadState(int track, String title) {
        dao.deleteTagsByKey(track, title);
    }
    public void updateFavouriteState(int track, String title) {
        dao.deleteDepartmentsByKey(track, title);
    }
    public void updateBookmarkState(int position, String title) {
        dao.countContactsByKey(position, title);
    }

    public void clearBookmarkState(int id, String tags) {
        dao.updateTagsByKey(id, tags);
    }
    public void updateSection(int id, String section) {
        dao.deleteArticlesByKey(id, section);
    }
    public void updateAuthor(int id, String author) { dao.updateContactsByKey(id, author);

    }
    public void updateItemTitle(int id, String title) {
        dao.updateArticlesByKey(id, title);
    }
    public void updateItemLink(int id, String link) {
        dao.deleteWorksByKey(id, link);
    }
    public void updateItemImage(int id, String image) {
        dao.updateSectionsByKey(id, image);
    }
    public void updateItemYear(int id, String year) {
        dao.deleteContactsByKey(id, year);
    }
    public void updateItemFileCode(int id, String fileCode) {
        dao.deleteNotesByKey(id, fileCode);
    }
    public void updateItemKind(int id, String kind) {
        dao.removeAuthorsByKey(id, kind);
    }

    /**
     * startIndex and endIndex go straight to the DAO; their order and range are not checked here.
     */
    public List<Article>  getBookmarkRecords(int startIndex, int endIndex) {
        return dao.findArticlesByRange(startIndex, endIndex);
    }

    public List<IdName>  getAllContentEntriesByDate() {
        return dao.findAllIdNameList();
    }

    public List<Note>  getContentItemsByAuthor(int authorId) {
        return dao.findNotesByPriority(authorId);
    }

    public List<IdName>  getContentEntriesByName(String displayName) {
        return dao.findIdNamesByTitle(displayName);
    }

    public IdName  getContentEntry(String title) {
        return dao.findIdNameByTitle(title);
    }

    public List<Author>  getHistoryRecords(int startIndex, int endIndex) {
        return dao.findAuthorsByIdRange(startIndex, endIndex);
    }

    public List<IdName>  getAllContentEntriesSorted() {
        return dao.findAllIdNameRows();
    }

    public int countAllContent() {
        return dao.countAllArticles();
    }

    public List<Note>  getContentItemsByLanguage(int language) {
        return dao.findNotesByAuthor(language);
    }

    /**
     * The observe methods return the DAO's LiveData unchanged; each feed is typed as BookRecord,
     * the same row type searchAllContent yields.
     */
    public LiveData<List<BookRecord>> observeBooks() {
        return dao.observeSections();
    }

    public LiveData<List<BookRecord>> observeMagazines() {
        return dao.observeWorks();
    }

    public LiveData<List<BookRecord>> observeRamzanAudio() {
        return dao.observeTags();
    }

    public LiveData<List<BookRecord>> observeAudios() {
        return dao.observeNotes();
    }

    public LiveData<List<BookRecord>> observeLifeWorks() {
        return dao.observeArticles();
    }

    public LiveData<List<BookRecord>> observeThoughts() {
        return dao.observeLabels();
    }

    public LiveData<List<BookRecord>> observeAuthors() { return dao.observeDepartments(); }
    public LiveData<List<BookRecord>> observeLanguages() {return dao.observeContacts();
    }
    public LiveData<List<BookRecord>> observeSections() {return dao.observeAuthors();
    }
    public LiveData<List<BookRecord>> observeRecentItems() {return dao.observeDepartmentList();
    }
    public LiveData<List<BookRecord>> observeDownloads() {return dao.observeArticleList();
    }
    public LiveData<List<BookRecord>> observeFavourites() {return dao.observeAuthorList(); }

    public List<Note>  getContentItemsAll() {
        return dao.findAllNotesSorted();
    }

    public List<Work>  getDownloadItemsByDate() {
        return dao.findAllWorks();
    }

    /**
     * track, listType and title reach the DAO in this order, with no validation here.
     */
    public List<Section>  getSectionItemsByRange(int track, int listType, String title) {
            return dao.findSectionsByRange(track, listType, title);
    }

    public List<IdName>  getAllContentEntriesByName() {
        return dao.findAllIdNameEntries();
    }

    public List<Note>  getContentItemsByKind(int track, String kind) {
            return dao.findNotesByKey(track, kind);
    }
}
