/*
 * Backs AuthorsFragment, which reads only getAuthors, by forwarding each call to a
 * ContentRepository built in the constructor. The section, count and language queries return
 * repository results as they are. The bookmark pair maps to updateBookmarkState and
 * clearBookmarkState.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.Author;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class AuthorsViewModel extends ViewModel {

    public ContentRepository service;

    public AuthorsViewModel(){
        service = new ContentRepository();
    }

    public List<Author> getSections(int authorId, int languageCode) {
        return service.getHistoryRecords(authorId, languageCode);
    }

    public List<IdName> getAuthors(){
        return service.getAllContentEntriesSorted();
    }

    public int getCount(){
        return service.countAllContent();
    }

    /**
     * The parameter goes to getContentItemsByLanguage as a language code, unlike the author id
     * that AudiosViewModel.getLanguages takes.
     */
    public List<Note> getLanguages(int languageCode){
        return service.getContentItemsByLanguage(languageCode);
    }

    public void bookmarkAuthor(int id, String title){
        service.updateBookmarkState(id, title);
    }

    public void unbookmarkAuthor(int id, String title){
        service.clearBookmarkState(id, title);
    }

}
