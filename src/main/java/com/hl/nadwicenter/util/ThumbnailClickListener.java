/*
 * Handles clicks on a single thumbnail. It loads the image URL as a bitmap through Glide, tied to
 * the zoomer's activity, and hands it to an ExpandedImageTarget, which then starts the zoom.
 */
package com.hl.nadwicenter.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.hl.nadwicenter.R;

class ThumbnailClickListener implements View.OnClickListener {
    final ThumbnailZoomer zoomer;
    final View container;
    final String imageUrl;
    final View thumbnail;

    ThumbnailClickListener(final ThumbnailZoomer zoomer, final View container, final String imageUrl, final View thumbnail) {
        this.zoomer = zoomer;
        this.container = container;
        this.imageUrl = imageUrl;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onClick(View view) {
        // The expanded view is looked up inside the container on each click, so the container's
        // layout must contain an expanded_image view.
        ImageView expandedImage = container.findViewById(R.id.expanded_image);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        RequestBuilder<Bitmap> imageRequest = com.bumptech.glide.Glide.with(zoomer.activity).asBitmap();
        imageRequest.load(imageUrl);

        imageRequest.apply(options).into(new ExpandedImageTarget(this, expandedImage));
    }
}
