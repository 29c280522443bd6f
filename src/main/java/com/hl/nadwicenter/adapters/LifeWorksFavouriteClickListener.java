/*
 * Click handler for the favourite control of a search result in SearchResultAdapter, built from
 * the record, name, path, URL, view holder and position.
 */
package com.hl.nadwicenter.adapters;

import android.view.View;

import com.hl.nadwicenter.model.BookRecord;

/**
 * Holds the item's values from bind time and forwards them, plus the clicked view, to
 * applyLifeWorksFavourite.
 */
public final class LifeWorksFavouriteClickListener implements View.OnClickListener {
    public final SearchResultAdapter controller;
    public final BookRecord model;
    public final String name;
    public final String path;
    public final String url;
    public final SearchResultAdapter.SearchViewHolder type;
    /**
     * Fixed when the listener is constructed; it is not re-read from the holder at click time.
     */
    public final int position;

    public LifeWorksFavouriteClickListener(final SearchResultAdapter controller, final BookRecord model, final String name,
                             final String path, final String url, final SearchResultAdapter.SearchViewHolder type,
                             final int position) {
        this.controller = controller;
        this.model = model;
        this.name = name;
        this.path = path;
        this.url = url;
        this.type = type;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // applyLifeWorksFavourite receives the stored values in constructor order, with the
        // clicked view appended.
        this.controller.applyLifeWorksFavourite(this.model, this.name, this.path, this.url, this.type, this.position, view);
    }
}
