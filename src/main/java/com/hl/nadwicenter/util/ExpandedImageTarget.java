/*
 * Receives the Glide-loaded bitmap for a clicked thumbnail, shows it in the expanded image view,
 * and then has the listener's zoomer animate that view out of the thumbnail.
 */
package com.hl.nadwicenter.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

class ExpandedImageTarget extends SimpleTarget<Bitmap> {
    final ThumbnailClickListener listener;
    final ImageView imageView;

    ExpandedImageTarget(final ThumbnailClickListener listener, final ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Bitmap bmp = Bitmap.createBitmap(bitmap);
        imageView.setImageBitmap(bmp);
        // The zoom starts only after the bitmap is set, so the animation begins once the image has
        // loaded.
        listener.zoomer.startZoomAnimation(listener.container, listener.thumbnail, imageView);
    }
}
