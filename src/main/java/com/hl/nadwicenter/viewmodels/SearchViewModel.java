/*
 * Runs search queries against a ContentRepository created in its constructor and returns its lists
 * unchanged. Language searches pass two query strings, in order, to getContentItemsByRange.
 * Subject lookups and searches go to the favourite-item queries, and the bookmark pair maps to
 * updateItemTitle and updateItemLink.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class SearchViewModel extends ViewModel {

    public ContentRepository service;

    public SearchViewModel(){
        service = new ContentRepository();
    }

    public List<Note> searchLanguages(String query1, String query2){
        return service.getContentItemsByRange(query1, query2);
    }

    public List<Contact> getSubjects() {
        return service.getFavouriteItems();
    }

    public List<Contact> searchSubjects(String query1, String query2){
        return service.getFavouriteItemsByRange(query1, query2);
    }

    /**
     * Also uses a favourite-item query, here by name, and returns Contact entries.
     */
    public List<Contact> searchBooks(String title){
        return service.getFavouriteItemsByName(title);
    }


    public  void bookmarkSubject(int id, String title){
        service.updateItemTitle(id, title);
    }

    public  void unbookmarkSubject(int id, String title){
        service.updateItemLink(id, title);
    }



}
