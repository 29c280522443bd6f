/*
 * Forwards topic, language and author queries to its own ContentRepository, and each returns the
 * repository's list unchanged. Topics come from three download-item queries: all of them, filtered
 * by type and title, and by date. The bookmark pair maps to updateItemImage and updateItemYear.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class LessonsViewModel extends ViewModel {

    public ContentRepository service;

    public LessonsViewModel(){
        service = new ContentRepository();
    }

    public  List<Note> getLanguages(){
        return service.getContentItemsAll();
    }


    public List<Work> getTopics(){
        return service.getDownloadItemsAll();
    }

    public List<Work> getTopicsByType(int type, String title){
        return service.getDownloadItems(type, title);
    }


    public List<Work> getAllTopics(){
        return service.getDownloadItemsByDate();
    }

    /**
     * Despite the singular name, returns the whole list from getContentEntriesByName for the given
     * code.
     */
    public List<IdName> getAuthor(String code){
        return service.getContentEntriesByName(code);
    }


    public void bookmarkLesson(int id, String title){
        service.updateItemImage(id, title);
    }

    public void unbookmarkLesson(int id, String title){
        service.updateItemYear(id, title);
    }

}
