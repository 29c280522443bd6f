/*
 * Shows a list of IdName authors as text cards, and a tap on a card opens BooksActivity for that
 * author. The title goes into the BOOK_AUTHOR extra and the number into BOOK_AUTHOR_ID, and the
 * activity is started through CommonApp.launchActivityWithFade.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class BookAuthorAdapter extends RecyclerView.Adapter<BookAuthorAdapter.BookAuthorViewHolder> {

    List<IdName> authors;
    private Activity activity;

    public static class BookAuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView authorNameText;
        public View itemView;


        public BookAuthorViewHolder(View view) {
            super(view);
            authorNameText = (TextView) view.findViewById(R.id.author);
            itemView = view;
            // The font size is read from Common once, when the holder is created, so a later
            // change reaches only holders made afterwards.
            authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }

    public BookAuthorAdapter(Activity activity, List<IdName> authors) {
        this.activity = activity;
        this.authors = authors;
    }


    @Override
    public void onBindViewHolder(BookAuthorViewHolder holder, int position) {

        String name = authors.get(position).getTitle();
        holder.authorNameText.setText(name);
        // The number field serves as the author id; it and the name are captured in the click
        // lambda, so every bind replaces the listener with this row's values.
        int authorId = authors.get(position).getNumber();

        // Because the listener is set on every bind, a reused holder never keeps the click of the
        // author it showed before.
        holder.itemView.setOnClickListener((View.OnClickListener) view -> openBooksByAuthor(name, authorId, view));
    }

    @Override
    public BookAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_authors_cardview, parent, false);
        BookAuthorViewHolder vh = new BookAuthorViewHolder(view);
        return vh;
    }


    @Override
    public int getItemCount() {
        return authors.size();
    }

    private void openBooksByAuthor(String name, int authorId, View view) {

        Intent mainIntent = new Intent(activity, BooksActivity.class);
        mainIntent.putExtra("BOOK_AUTHOR", name);
        mainIntent.putExtra("BOOK_AUTHOR_ID", authorId);
        CommonApp.launchActivityWithFade(activity, mainIntent, false);
    }

}
