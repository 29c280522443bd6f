/*
 * Exposes six observable lists and six add/remove pairs, each a one-line call into a
 * ContentRepository created in the constructor. The getters return the repository's LiveData
 * directly, so observers see whatever updates the repository publishes; the write methods return
 * nothing. Each pair targets its own two update methods. NotesViewModel and TracksViewModel use
 * the same pairs, so a change through any of the three view models reaches the same repository
 * method.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class ItemListsViewModel extends ViewModel {

    public ContentRepository service;

    public ItemListsViewModel(){
        service = new ContentRepository();
    }

    /**
     * Returns the repository's LiveData itself rather than a wrapper; values arrive only once an
     * observer is registered.
     */
    public LiveData<List<BookRecord>> getFavorites(){
        return service.observeBooks();
    }

    public LiveData<List<BookRecord>> getRecent(){
        return service.observeMagazines();
    }

    public LiveData<List<BookRecord>> getHistory(){
        return service.observeRamzanAudio();
    }

    public LiveData<List<BookRecord>> getDownloads(){
        return service.observeAudios();
    }

    public LiveData<List<BookRecord>> getPlaylists(){
        return service.observeLifeWorks();
    }

    public LiveData<List<BookRecord>> getReminders(){
        return service.observeThoughts();
    }

    /**
     * Passes the section and starting date straight to countMatchingByPrefix and returns its
     * count.
     */
    public int countItems(int section, String startingDate){
        return service.countMatchingByPrefix(section, startingDate);
    }


    /**
     * Makes the same repository call as NotesViewModel.addNote, TracksViewModel.bookmarkTrack and
     * AudiosViewModel.bookmarkAudio.
     */
    public void addFavorite(int id, String title){
        service.updateDownloadState(id, title);
    }

    public void removeFavorite(int id, String title){
        service.updateFavouriteState(id, title);
    }

    public void addRecent(int id, String title){
        service.updateBookmarkState(id, title);
    }

    public void removeRecent(int id, String title){
        service.clearBookmarkState(id, title);
    }

    public void addHistory(int id, String title){
        service.updateSection(id, title);
    }

    public void removeHistory(int id, String title){
        service.updateAuthor(id, title);
    }

    public void addDownload(int id, String title){
        service.updateItemTitle(id, title);
    }

    public void removeDownload(int id, String title){
        service.updateItemLink(id, title);
    }

    public void addPlaylist(int id, String title){
        service.updateItemImage(id, title);
    }

    public void removePlaylist(int id, String title){
        service.updateItemYear(id, title);
    }

    public void addReminder(int id, String title){
        service.updateItemFileCode(id, title);
    }

    public void removeReminder(int id, String title){
        service.updateItemKind(id, title);
    }



}
