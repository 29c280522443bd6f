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

/**
 * Queries on the content database. The observe methods return LiveData; the find and count methods
 * hand back results directly to the calling thread.
 */
public interface ContentDao {
	
	//for notes
	List<Note> findAllNotes();
	
	List<Note> findNotesByPriority(int priority);
	
	List<Note> findAllNotesSorted();
	
	List<Note> findNotesByAuthor(int title);
	
	List<Note> findNotesByKey(int priority, String title);
	
	List<Note> findNotesByPair(String first, String second);
	
	LiveData<List<BookRecord>> observeNotes();
	
	/**
	 * Uses the same int-and-String pair as countNotesByKey.
	 */
	void deleteNotesByKey(int authorId, String authorName);
	
	int countNotesByKey(int authorId, String authorName);
	
	//for articles
	List<Article> findArticlesByRange(int first, int last);
	
	int countArticlesByKey(int groupId, String articleTitle);
	
	int countArticlesByTag(int groupId, String articleTitle);
	
	LiveData<List<BookRecord>> observeArticleList();
	
	LiveData<List<BookRecord>> observeArticles();
	
	/**
	 * Key pair matches countArticlesByKey and updateArticlesByKey.
	 */
	void deleteArticlesByKey(int groupId, String articleTitle);
	
	void updateArticlesByKey(int groupId, String articleTitle);
	
	int countArticlesByTitle(String articleTitle);
	
	
	//for works
	LiveData<List<BookRecord>> observeWorks();
	
	LiveData<List<BookRecord>> observeWorkList();
	
	/**
	 * Key pair matches countWorksByAuthor.
	 */
	void deleteWorksByKey(int volume, String title);
	
	int countWorksByAuthor(int volume, String title);
	
	List<Work> findAllWorks();
	
	int countWorksByTitle(String title);
	
	List<Work> findWorksByAuthor(int volume, String title);
	
	List<Work> findAllWorksOrdered();
	
	int countWorksByVolume(String title);
	
	//for contacts
	int countContactsByDepartment(int groupId, String title);
	
	LiveData<List<BookRecord>> observeContacts();
	
	int countContactsByKey(int groupId, String title);
	
	/**
	 * Same key pair as countContactsByKey and updateContactsByKey.
	 */
	void deleteContactsByKey(int groupId, String title);
	
	void updateContactsByKey(int groupId, String title);
	
	List<Contact> findAllContacts();
	
	int countContactsByName(String title);
	
	List<Contact> findContactsByName(String title);
	
	List<Contact> findContactsByDepartment(String title, String body);
	
	//for departments
	void updateDepartmentsByKey(int parentId, String name);
	
	LiveData<List<BookRecord>> observeDepartments();
	
	int countDepartmentsByKey(int parentId, String name);
	
	/**
	 * Same key pair as countDepartmentsByKey and updateDepartmentsByKey.
	 */
	void deleteDepartmentsByKey(int parentId, String name);
	
	List<Department> findDepartmentsByParent(int parentId);
	
	int countDepartmentsByName(String name);
	
	int countDepartmentsByParent(int parentId, String name);
	
	//for sections
	void updateSectionsByKey(int position, String summary);
	
	LiveData<List<BookRecord>> observeSections();
	
	List<Section> findSectionsByAuthor(int authorId);
	
	/**
	 * Narrows the author's sections by a count and a summary, in addition to the author id.
	 */
	List<Section> findSectionsByRange(int authorId, int authorCount, String summary);
	
	int countSectionsByDepartment(int authorId, String sectionTitle);
	
	int countSectionsByKey(int authorId, String sectionTitle);
	
	//for authors
	List<Author> findAuthorsByIdRange(int firstId, int secondId);
	
	LiveData<List<BookRecord>> observeAuthorList();
	
	int countAuthorsByKey(int authorId, String key);
	
	LiveData<List<BookRecord>> observeAuthors();
	
	List<IdName> findAllIdNamesOrdered();
	
	//for tags
	List<Tag> findTagsByGroup(int groupId);
	
	int countTagsByLabel(String value);
	
	int countTagsByKey(int priority, String title);
	
	void updateTagsByKey(int priority, String label);
	
	/**
	 * Same key pair as countTagsByKey and updateTagsByKey.
	 */
	void deleteTagsByKey(int priority, String label);
	
	LiveData<List<BookRecord>> observeTags();
	
	LiveData<List<BookRecord>> observeLabels();
	
	//for RawQueries
	LiveData<List<BookRecord>> observeRawQuery(SupportSQLiteQuery query);
	
	//for idNames
	IdName findIdNameByTitle(String title);
	
	List<IdName> findIdNamesByTitle(String title);
	
	List<IdName> findAllIdNames();
	
	int countAllArticles();
	
	List<IdName> findAllIdNameEntries();
	
	List<IdName> findAllIdNameList();
	
	List<IdName> findAllIdNameRows();
}
