/*
 * Binds Tag rows to video cards, taking the label as the title and the value as the video URL.
 * Each card loads a YouTube thumbnail with Glide and opens the URL through
 * Common.openFullscreenUrl when tapped. Its share button sends the URL with the author's title.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Tag;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private List<Tag> videos;
    private Activity activity;
    /**
     * Only its title is read, for the share text.
     */
    private IdName author;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView thumbnailImage;
        public ImageView shareButton;
        public View itemView;

        public VideoViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.displayname);
            thumbnailImage = (ImageView) view.findViewById(R.id.video_image);
            shareButton = (ImageView) view.findViewById(R.id.share_button);
            itemView = view;
        }
    }

    public VideoAdapter(Activity activity, int videoGroupId, List<Tag> videos, IdName author) {
        this.activity = activity;
        this.videos = videos;
        this.author = author;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        String title = videos.get(position).getLabel();
        String url = videos.get(position).getValue();

        holder.titleText.setText(title);

        // Thumbnail built from the video id between the last '/' and the query string
        String imageUrl = "http://img.youtube.com/vi" + url.substring(url.lastIndexOf("/"), url.indexOf("?")) + "/0.jpg";
        // The placeholder animation shows while loading, youtube_icon replaces a load that fails,
        // and centerCrop fills the image view.
        Glide.with(activity)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.youtube_icon).centerCrop())
                .into(holder.thumbnailImage);

        // Both listeners capture this row's title and URL, so they are replaced on every bind and
        // a reused holder never acts for its previous row.
        holder.shareButton.setOnClickListener((View.OnClickListener) view -> shareVideoLink(title, url, view));
        holder.itemView.setOnClickListener((View.OnClickListener) view -> openVideoLink(url, view));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_cardview, parent, false);
        VideoViewHolder vh = new VideoViewHolder(view);
        return vh;
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    private void shareVideoLink(String finalTitle, String url, View view) {

        String txt = "Assalamualaikum, find Video \"" + finalTitle + "\" by " + author.getTitle() + ". You can download it from this link";
        Common.shareText(activity, txt, url);
    }

    private void openVideoLink(String url, View view) {
        Common.openFullscreenUrl(activity, url);
    }

}
