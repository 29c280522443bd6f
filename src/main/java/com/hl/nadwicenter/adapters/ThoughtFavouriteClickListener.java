/*
 * Holds one row's values and, on a tap, passes them with the clicked view to
 * SearchResultAdapter.applyThoughtFavourite; its adapter and holder types are
 * SearchResultAdapter's, not the SearchResultsAdapter the download listeners use.
 */
package com.hl.nadwicenter.adapters;

import android.view.View;

import com.hl.nadwicenter.model.BookRecord;

/**
 * Forwards a tap to SearchResultAdapter.applyThoughtFavourite with the row values captured at
 * construction. The clicked view is passed last.
 */
public final class ThoughtFavouriteClickListener implements View.OnClickListener {
    public final SearchResultAdapter handler;
    public final BookRecord info;
    public final String title;
    public final String author;
    public final String fileName;
    public final SearchResultAdapter.SearchViewHolder item;
    public final int position;

    public ThoughtFavouriteClickListener(SearchResultAdapter handler, BookRecord info, String title, String author, String fileName, SearchResultAdapter.SearchViewHolder item, int position) {
        this.handler = handler;
        this.info = info;
        this.title = title;
        this.author = author;
        this.fileName = fileName;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // title, author and fileName are all Strings in the same order as in the constructor, so a
        // swap here or there still compiles.
        handler.applyThoughtFavourite(info, title, author, fileName, item, position, view);
    }
}
