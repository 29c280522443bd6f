package com.hl.nadwicenter.adapters;

import android.view.View;

import com.hl.nadwicenter.model.BookRecord;

/**
 * Holds one row's values from bind time and forwards them, with the clicked view, to
 * owner.applyAudioFavourite on every click. The fields are final, so new values need a new listener.
 */
public final class AudioFavouriteClickListener implements View.OnClickListener {
    public final SearchResultAdapter owner;
    public final BookRecord item;
    public final String title, fileCode, authorName;
    public final SearchResultAdapter.SearchViewHolder handler;
    public final int position;
    public AudioFavouriteClickListener(SearchResultAdapter owner, BookRecord item, String title, String fileCode, String authorName, SearchResultAdapter.SearchViewHolder handler, int position) {
        this.owner = owner;
        this.item = item;
        this.title = title;
        this.fileCode = fileCode;
        this.authorName = authorName;
        this.handler = handler;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        owner.applyAudioFavourite(this.item, this.title, this.fileCode, this.authorName, this.handler, this.position, v);
    }
}
