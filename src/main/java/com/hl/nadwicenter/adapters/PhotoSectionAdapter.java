/*
 * Lists the photo gallery section titles from the PhotoGalleryCache singleton. A tap opens
 * PhotoGalleryActivity with a fade and passes the tapped section's position as the "POSITION"
 * extra. The count and the titles both come from the cache, so rows and data agree as long as the
 * cache does not change between calls.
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
import com.hl.nadwicenter.ui.activities.PhotoGalleryActivity;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.util.PhotoGalleryCache;

public class PhotoSectionAdapter extends RecyclerView.Adapter<PhotoSectionAdapter.PhotoSectionViewHolder> {
    private Activity activity;

    public PhotoSectionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(PhotoSectionAdapter.PhotoSectionViewHolder holder, final int position) {
        // The position is also the section index in PhotoGalleryCache, so a row's title and the
        // extra sent on a tap refer to the same section.
        holder.sectionView.setText(PhotoGalleryCache.getInstance(activity).getSection(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PhotoGalleryActivity.class);
                // The section index goes out as an int under the key "POSITION". The receiving
                // activity has to read it with that key and type.
                i.putExtra("POSITION", position);
                CommonApp.launchActivityWithFade(activity, i, false);
            }
        });
    }

    @Override
    public PhotoSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_gallery_sections_cardview, parent, false);
        return new PhotoSectionAdapter.PhotoSectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Row count is read from the cache on each call, not stored in the adapter.
        return PhotoGalleryCache.getInstance(activity).getSectionCount();
    }

    public static class PhotoSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionView;
        public View itemView;

        public PhotoSectionViewHolder(final View view) {
            super(view);
            sectionView = (TextView) view.findViewById(R.id.section);
            itemView = view;
            // The font size is read once, when the holder is created. A later change to
            // Common.getFontSize shows only on newly created holders.
            sectionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }

    }
}
