/*
 * Keeps a search result's record, titles, file name, holder and row index. On a tap it hands them,
 * with the clicked view, to SearchResultAdapter.applyMagazineFavourite and does no work itself.
 */
package com.hl.nadwicenter.adapters;

import android.view.View;

import com.hl.nadwicenter.model.BookRecord;

/**
 * Forwards a search result's data to SearchResultAdapter.applyMagazineFavourite. Every value is fixed
 * when the listener is created at bind time.
 */
public final class MagazineFavouriteClickListener implements View.OnClickListener {
        public final SearchResultAdapter owner;

        public final BookRecord item;
        public final String title;
        public final String englishTitle;
        public final String fileName;
        public final SearchResultAdapter.SearchViewHolder category;
        public final int position;

        public MagazineFavouriteClickListener(SearchResultAdapter owner, BookRecord item, String title, String englishTitle, String fileName, SearchResultAdapter.SearchViewHolder category, int position) {
            this.owner = owner;
            this.item = item;
            this.title = title;
            this.englishTitle = englishTitle;
            this.fileName = fileName;
            this.category = category;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // The order matches the constructor. title, englishTitle and fileName are all Strings,
            // so a swap compiles yet passes the wrong values.
            owner.applyMagazineFavourite(item, title, englishTitle, fileName, category, position, view);
        }
    }
