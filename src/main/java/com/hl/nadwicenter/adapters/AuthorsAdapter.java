/*
 * Lists authors as cards and sends a tapped card to that author's life-and-works screen. Binding
 * shows each IdName's title and installs a listener that holds the author's number and the row
 * position. On a tap, the listener asks the view model for the author's books and, by their count,
 * either shows SectionsDialogFragment or starts LifeAndWorksActivity directly.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dialog.SectionsDialogFragment;
import com.hl.nadwicenter.viewmodels.BooksViewModel;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class AuthorsAdapter extends RecyclerView.Adapter<AuthorsAdapter.AuthorViewHolder> {

    private Activity activity;
    private List<IdName> authors;
    private BooksViewModel repository;

    public AuthorsAdapter(Activity activity, List<IdName> authors, BooksViewModel repository) {
        this.activity = activity;
        this.authors = authors;
        this.repository = repository;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.life_and_works_authors_cardview, parent, false);
        return new AuthorViewHolder(view);
    }

    /**
     * position is the row position captured at bind time; it is passed on either to the dialog or
     * as the POSITION extra.
     */
    private void openAuthorLifeWorks(int authorId,int position, String authorName, View v) {
        // Authors with several sections get a section picker, the rest open directly
        if (repository.getBooksByAuthor(authorId).size() > 1) {
           // The cast requires the adapter's activity to be a FragmentActivity; any other Activity
           // throws ClassCastException here on the first tap of an author with several books.
           SectionsDialogFragment.newInstance(position,authorId,authorName).show(((FragmentActivity) activity).getSupportFragmentManager(), "lifeAndWork");
        } else {
            Intent intent = new Intent(activity, LifeAndWorksActivity.class);
            intent.putExtra("POSITION", position);
            intent.putExtra("LIFE_WORKS_AUTHOR_ID",authorId);
            intent.putExtra("LIFE_WORKS_AUTHOR", authorName);
            // An author with zero books also takes this branch and launches with the fixed section
            // name "Default".
            intent.putExtra("LIFE_WORKS_SECTION_NAME", "Default");
            CommonApp.launchActivityWithFade(activity, intent, false);
        }
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        String authorName = authors.get(position).getTitle();
        int authorId = authors.get(position).getNumber();

        holder.nameText.setText(authorName);

        // The lambda keeps position as it was when bound, so if items are inserted or removed
        // without a rebind, a tap passes on the old position.
        holder.card.setOnClickListener((View v) -> openAuthorLifeWorks(authorId,position, authorName, v));
    }

    @Override
    public int getItemCount() {
        return authors.size();
    }


    public static class AuthorViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View card;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.author);
            this.card = itemView;
            // Text size is read from Common once per holder, so a font-size change reaches only
            // holders created after it.
            this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }
}
