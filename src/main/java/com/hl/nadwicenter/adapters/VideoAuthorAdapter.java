/*
 * Shows a list of IdName authors as text cards, and a tap on a card opens VideosActivity with the
 * row's list position in the POSITION extra and its title in VIDEO_AUTHOR. Unlike the book author
 * list, it sends the adapter position and not the IdName number.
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
import com.hl.nadwicenter.ui.activities.VideosActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class VideoAuthorAdapter extends RecyclerView.Adapter<VideoAuthorAdapter.VideoAuthorViewHolder> {

    private List<IdName> authors;
    private Activity activity;

    public static class VideoAuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView authorNameText;
        public View itemView;


        public VideoAuthorViewHolder(View view) {
            super(view);
            authorNameText = (TextView) view.findViewById(R.id.author);
            itemView = view;

            // The font size is read from Common once per holder, so a later change reaches only
            // holders created afterwards.
            authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }

    public VideoAuthorAdapter(Activity activity, List<IdName> authors) {
        this.activity = activity;
        this.authors = authors;
    }


    @Override
    public void onBindViewHolder(VideoAuthorViewHolder holder, int position) {

        String name = authors.get(position).getTitle();

        holder.authorNameText.setText(name);

        // position is captured when the row is bound; if rows are inserted or removed without a
        // rebind, a tap still sends the old index.
        holder.itemView.setOnClickListener((View.OnClickListener) view -> openVideosByAuthor(position, name, view));
    }

    @Override
    public VideoAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_authors_cardview, parent, false);
        VideoAuthorViewHolder vh = new VideoAuthorViewHolder(view);
        return vh;
    }


    @Override
    public int getItemCount() {
        return authors.size();
    }

    private void openVideosByAuthor(int pos, String name, View view) {

        Intent mainIntent = new Intent(activity, VideosActivity.class);

        mainIntent.putExtra("POSITION", pos);
        mainIntent.putExtra("VIDEO_AUTHOR", name);
        CommonApp.launchActivityWithFade(activity, mainIntent, false);
    }

}
