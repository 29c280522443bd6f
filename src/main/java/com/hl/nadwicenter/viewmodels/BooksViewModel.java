/*
 * Forwards book, author and language queries to a ContentRepository made in its constructor and
 * returns the results unchanged. The bookmark pair calls updateSection to add and updateAuthor to
 * remove, the same repository methods that ItemListsViewModel uses for history.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class BooksViewModel extends ViewModel {

    public ContentRepository service;

    public BooksViewModel(){
        service = new ContentRepository();
    }

    /**
     * Both range bounds and the title go to getSectionItemsByRange in the same order they are
     * received.
     */
    public List<Section> getBooks(int rangeStart, int rangeEnd, String title){
        return service.getSectionItemsByRange(rangeStart, rangeEnd, title);
    }

    public List<IdName> getAllAuthors(){
        return service.getAllContentEntriesByName();
    }

    public List<Section> getBooksByAuthor(int languageCode){
        return service.getSectionItemsByIndex(languageCode);
    }

    public List<Note> getLanguages(int type, String title){
        return service.getContentItemsByKind(type, title);
    }

    public void bookmarkBook(int id, String filePath){
        service.updateSection(id, filePath);
    }

    public void unbookmarkBook(int id, String filePath){
        service.updateAuthor(id, filePath);
    }

}
