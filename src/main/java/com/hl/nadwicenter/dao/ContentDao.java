/*
 * Declares the data-access contract for the content database, which AppDatabase.getContentDao
 * returns. Methods fall into per-category groups that mix synchronous List lookups, int counts and
 * LiveData streams of BookRecord with void updates and deletes keyed by an int-and-String pair.
 * One method takes a prebuilt SupportSQLiteQuery, so its SQL comes from the caller.
 */
package com.hl.nadwicenter.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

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

public interface ContentDao {
	
	//for notes
	List<Note> findAllNotes();
	
	/**
	 * Synchronous lookups block the calling thread until rows load; the AppDatabase builder allows
	 * main-thread queries, so these calls are not rejected on the UI thread.
	 */
	List<Note> findNotesByPriority(int priority);
	
	List<Note> findAllNotesSorted();
	
	List<Note> findNotesByAuthor(int title);
	
	List<Note> findNotesByKey(int priority, String title);
	
	List<Note> findNotesByPair(String first, String second);
	
	/**
	 * Every observe method returns LiveData<List<BookRecord>>, so one observer type can consume
	 * any category's stream.
	 */
	LiveData<List<BookRecord>> observeNotes();
	
	/**
	 * Uses the same int-and-String pair as countSectionsByAuthor.
	 */
	void deleteNotesByKey(int authorId, String authorName);
	
	int countSectionsByAuthor(int authorId, String authorName);
	
	//for articles
	List<Article> findArticlesByRange(int first, int last);
	
	/**
	 * Shares its int-and-String parameter shape with deleteArticlesByKey and updateArticlesByKey.
	 */
	int countArticlesByKey(int groupId, String articleTitle);
	
	int countArticlesByTag(int groupId, String articleTitle);
	
	LiveData<List<BookRecord>> observeArticleList();
	
	LiveData<List<BookRecord>> observeArticles();
	
	void deleteArticlesByKey(int groupId, String articleTitle);
	
	void updateArticlesByKey(int groupId, String articleTitle);
	
	int countArticlesByTitle(String articleTitle);
	
	
	//for works
	LiveData<List<BookRecord>> observeWorks();
	
	LiveData<List<BookRecord>> observeDepartmentList();
	
	/**
	 * Key pair matches countTagsByCategory.
	 */
	void deleteWorksByKey(int volume, String title);
	
	int countTagsByCategory(int volume, String title);
	
	List<Work> findAllWorks();
	
	int countSectionsByTitle(String title);
	
	List<Work> findWorksByAuthor(int volume, String title);
	
	List<Work> findAllWorksOrdered();
	
	int countAuthorsByTitle(String title);
	
	//for contacts
	int updateAuthorsFlag(int groupId, String title);
	
	LiveData<List<BookRecord>> observeContacts();
	
	/**
	 * Same int-and-String key shape as deleteContactsByKey, updateContactsByKey and
	 * updateAuthorsFlag.
	 */
	int countContactsByKey(int groupId, String title);
	
	void deleteContactsByKey(int groupId, String title);
	
	void updateContactsByKey(int groupId, String title);
	
	List<Contact> findAllContacts();
	
	int countLabelsByTitle(String title);
	
	List<Contact> findContactsByName(String title);
	
	List<Contact> findContactsByDepartment(String title, String body);
	
	//for departments
	void removeAuthorsByKey(int parentId, String name);
	
	LiveData<List<BookRecord>> observeDepartments();
	
	int countDepartmentsByKey(int parentId, String name);
	
	/**
	 * Same key pair as countDepartmentsByKey and removeAuthorsByKey.
	 */
	void deleteDepartmentsByKey(int parentId, String name);
	
	List<Department> findDepartmentsByParent(int parentId);
	
	int countRecordsByTitle(String name);
	
	int countLabelsByKey(int parentId, String name);
	
	//for sections
	void updateSectionsByKey(int position, String summary);
	
	LiveData<List<BookRecord>> observeSections();
	
	List<Section> findSectionsByAuthor(int authorId);
	
	/**
	 * Filters on two ints and a String, unlike findSectionsByAuthor, which takes the single int
	 * alone.
	 */
	List<Section> findSectionsByRange(int authorId, int authorCount, String summary);
	
	/**
	 * Returns an int, whereas the section update updateSectionsByKey returns nothing.
	 */
	int updateLabelsFlag(int authorId, String sectionTitle);
	
	int countRecordsByKey(int authorId, String sectionTitle);
	
	//for authors
	List<Author> findAuthorsByIdRange(int firstId, int secondId);
	
	LiveData<List<BookRecord>> observeAuthorList();
	
	int countAuthorsByKey(int authorId, String key);
	
	LiveData<List<BookRecord>> observeAuthors();
	
	/**
	 * Several no-argument methods here return List<IdName> with identical signatures, so only the
	 * method name selects which one a caller gets.
	 */
	List<IdName> findAllIdNameRecords();
	
	//for tags
	List<Tag> findTagsByGroup(int groupId);
	
	int countTagsByLabel(String value);
	
	int updateRecordsFlag(int priority, String title);
	
	void updateTagsByKey(int priority, String label);
	
	/**
	 * Same key pair as updateRecordsFlag and updateTagsByKey.
	 */
	void deleteTagsByKey(int priority, String label);
	
	LiveData<List<BookRecord>> observeTags();
	
	LiveData<List<BookRecord>> observeLabels();
	
	//for RawQueries
	LiveData<List<BookRecord>> observeRawQuery(SupportSQLiteQuery query);
	
	//for idNames
	IdName findIdNameByTitle(String title);
	
	/**
	 * List counterpart of findIdNameByTitle: it takes the same String argument but returns a list
	 * rather than a single IdName.
	 */
	List<IdName> findIdNamesByTitle(String title);
	
	List<IdName> findAllIdNames();
	
	/**
	 * Takes no key and returns an int, unlike countArticlesByKey and countArticlesByTag.
	 */
	int countAllArticles();
	
	List<IdName> findAllIdNameEntries();
	
	List<IdName> findAllIdNameList();
	
	List<IdName> findAllIdNameRows();
}
