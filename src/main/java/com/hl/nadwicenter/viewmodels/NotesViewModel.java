/*
 * Exposes six LiveData lists and six add/remove pairs, each forwarding to a ContentRepository
 * built in the constructor. The write pairs call the same repository methods, in the same order,
 * as the pairs in ItemListsViewModel; for example, addNote and ItemListsViewModel.addFavorite both
 * end in updateDownloadState. The getters hand back the repository's LiveData objects directly, so
 * updates show up only for registered observers.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class NotesViewModel extends ViewModel {

    public ContentRepository service;

    public NotesViewModel(){
        service = new ContentRepository();
    }

    /**
     * Each getter maps to a differently named observe method; getNotes reads observeAuthors.
     */
    public LiveData<List<BookRecord>> getNotes(){
        return service.observeAuthors();
    }

    public LiveData<List<BookRecord>> getBookmarks(){
        return service.observeLanguages();
    }

    public LiveData<List<BookRecord>> getHighlights(){
        return service.observeSections();
    }

    public LiveData<List<BookRecord>> getQuotes(){
        return service.observeRecentItems();
    }

    public LiveData<List<BookRecord>> getTags(){
        return service.observeDownloads();
    }

    public LiveData<List<BookRecord>> getAnnotations(){
        return service.observeFavourites();
    }

    /**
     * Each add is followed by its matching remove, and each pair calls two repository update
     * methods; keep those two calls paired when changing either method.
     */
    public void addNote(int id, String title){
        service.updateDownloadState(id, title);
    }

    public void removeNote(int id, String title){
        service.updateFavouriteState(id, title);
    }

    public void addBookmark(int id, String title){
        service.updateBookmarkState(id, title);
    }

    public void removeBookmark(int id, String title){
        service.clearBookmarkState(id, title);
    }

    public void addHighlight(int id, String title){
        service.updateSection(id, title);
    }

    public void removeHighlight(int id, String title){
        service.updateAuthor(id, title);
    }

    public void addQuote(int id, String title){
        service.updateItemTitle(id, title);
    }

    public void removeQuote(int id, String title){
        service.updateItemLink(id, title);
    }

    public void addTag(int id, String title){
        service.updateItemImage(id, title);
    }

    public void removeTag(int id, String title){
        service.updateItemYear(id, title);
    }

    public void addAnnotation(int id, String title){
        service.updateItemFileCode(id, title);
    }

    public void removeAnnotation(int id, String title){
        service.updateItemKind(id, title);
    }



}
