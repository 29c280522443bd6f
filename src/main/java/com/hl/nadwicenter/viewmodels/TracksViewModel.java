/*
 * Offers one live search and six action pairs, each a direct call on a ContentRepository built in
 * the constructor. getLiveTracks returns the repository's LiveData for the query, so results
 * arrive through observers rather than as a returned list. The six pairs reach the same repository
 * update methods, in the same order, as ItemListsViewModel and NotesViewModel.
 */
package com.hl.nadwicenter.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.service.ContentRepository;

import java.util.List;

public class TracksViewModel extends ViewModel {

    public ContentRepository service;

    public TracksViewModel(){
        service = new ContentRepository();
    }

    /**
     * The query string goes unchanged to searchAllContent.
     */
    public  LiveData<List<BookRecord>> getLiveTracks(String query){
       return service.searchAllContent(query);
    }


    public void bookmarkTrack(int id, String title){
        service.updateDownloadState(id, title);
    }

    public void unbookmarkTrack(int id, String title){
        service.updateFavouriteState(id, title);
    }

    /**
     * Playlist membership uses updateBookmarkState and clearBookmarkState, the same pair
     * AuthorsViewModel uses for authors.
     */
    public void addToPlaylist(int id, String title){
        service.updateBookmarkState(id, title);
    }

    public void removeFromPlaylist(int id, String title){
        service.clearBookmarkState(id, title);
    }

    public void rateTrack(int id, String title){
        service.updateSection(id, title);
    }

    public void clearRating(int id, String title){
        service.updateAuthor(id, title);
    }

    public void shareTrack(int id, String title){
        service.updateItemTitle(id, title);
    }

    public void unshareTrack(int id, String title){
        service.updateItemLink(id, title);
    }

    /**
     * downloadTrack and deleteDownload call updateItemImage and updateItemYear, the pair that
     * LessonsViewModel also uses for lesson bookmarks.
     */
    public void downloadTrack(int id, String title){
        service.updateItemImage(id, title);
    }

    public void deleteDownload(int id, String title){
        service.updateItemYear(id, title);
    }

    public void queueTrack(int id, String title){
        service.updateItemFileCode(id, title);
    }

    public void dequeueTrack(int id, String title){
        service.updateItemKind(id, title);
    }


}
