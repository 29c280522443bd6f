/*
 * Forwards author lookups to its own ContentRepository: one entry by title, tag items for an
 * author id, and the full entry list from getAllContentEntriesDesc. Results come back unchanged.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Tag;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class AuthorLookupViewModel extends ViewModel {

    public ContentRepository service;

    public AuthorLookupViewModel(){
        service = new ContentRepository();
    }

    public IdName getAuthor(String title){
        return service.getContentEntry(title);
    }

    public List<Tag> getTracks(int authorId){
        return service.getLanguageItems(authorId);
    }

    public List<IdName> getAuthors(){
        return service.getAllContentEntriesDesc();
    }

}
