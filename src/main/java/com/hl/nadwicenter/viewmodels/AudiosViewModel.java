/*
 * Gives AudiosFragment access to a ContentRepository that the view model creates itself, passing
 * every argument and result through unchanged. Bookmarking calls updateDownloadState and
 * unbookmarking calls updateFavouriteState.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.Article;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class AudiosViewModel extends ViewModel {

    public ContentRepository service;

    public AudiosViewModel(){
        service = new ContentRepository();
    }


    /**
     * Passes both ints through in order; AudiosFragment supplies an author id first and a language
     * priority second.
     */
    public List<Article> getAudios(int typeCode, int limit){
        return service.getBookmarkRecords(typeCode, limit);
    }

    public List<Note> getLanguages(int authorId){
        return service.getContentItemsByAuthor(authorId);
    }

    public List<IdName> getAuthors(){
        return service.getAllContentEntriesByDate();
    }



    public void bookmarkAudio(int id, String title){
        service.updateDownloadState(id, title);
    }

    public void unbookmarkAudio(int id, String title){
        service.updateFavouriteState(id, title);
    }

}
