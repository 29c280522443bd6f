/*
 * Forwards language, lesson and author queries to a ContentRepository created in its constructor
 * and returns the results unchanged. The bookmark pair uses updateItemFileCode and updateItemKind,
 * the same pair behind addReminder in ItemListsViewModel.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.Department;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class LanguagesViewModel extends ViewModel {

    public ContentRepository service;

    public LanguagesViewModel(){
        service = new ContentRepository();
    }

    public  List<Note> getLanguages() { return service.getContentItems(); }

    /**
     * The location code is passed unchanged to getAuthorItems.
     */
    public List<Department> getLessons(int locationCode){
        return service.getAuthorItems(locationCode);
    }

    public List<IdName> getAllAuthors(){
        return  service.getAllContentEntries();
    }

    public void bookmarkLanguage(int id, String title){
        service.updateItemFileCode(id, title);
    }

    public void unbookmarkLanguage(int id, String title){
        service.updateItemKind(id, title);
    }

}
