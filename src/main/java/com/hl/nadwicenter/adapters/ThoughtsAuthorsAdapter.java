/*
 * Lists thoughts authors from an IdName list; each card shows the title and, on tap, opens
 * ThoughtsActivity with a fade. Only the author name is sent, as THOUGHT_AUTHOR, so the opened
 * activity gets no id or position.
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
import com.hl.nadwicenter.ui.activities.ThoughtsActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class ThoughtsAuthorsAdapter extends RecyclerView.Adapter<ThoughtsAuthorsAdapter.ThoughtsAuthorViewHolder> {
    private Activity activity;
    private List<IdName> authors;

    public ThoughtsAuthorsAdapter(Activity activity, List<IdName> authors) {
        this.activity = activity;
        this.authors = authors;
    }

    /**
     * The name is the only extra; the IdName number is not passed on.
     */
    private void openThoughts(String authorName, View v) {
        Intent intent = new Intent(activity, ThoughtsActivity.class);
        intent.putExtra("THOUGHT_AUTHOR", authorName);
        CommonApp.launchActivityWithFade(activity, intent,false);
    }

    @Override
    public void onBindViewHolder(ThoughtsAuthorViewHolder holder, int position) {
        final String authorName = authors.get(position).getTitle();

        holder.authorName.setText(authorName);


        // The lambda captures the name for this bind; a recycled holder gets a new one on its next
        // bind.
        holder.container.setOnClickListener((v) -> openThoughts(authorName, v));
    }

    @Override
    public ThoughtsAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.thoughts_authors_cardview, parent, false);
        return new ThoughtsAuthorViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Rows map one-to-one to the list, which is held by reference.
        return authors.size();
    }

    public static class ThoughtsAuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView authorName;

        public View container;

        public ThoughtsAuthorViewHolder(View v) {
            super(v);
            authorName =  v.findViewById(R.id.author);
            container =  v;
            // Size comes from Common at creation only.
            authorName.setTextSize(TypedValue.COMPLEX_UNIT_SP,Common.getFontSize());
        }
    }
}
