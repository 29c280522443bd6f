package com.hl.nadwicenter.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.hl.nadwicenter.R;

/**
 * Zooms a tapped thumbnail up into an expanded image inside a container and back down on the next
 * tap. Only one zoom animation is tracked at a time.
 */
public class ThumbnailZoomer {
    Activity activity;
    /**
     * The zoom-in or zoom-out set that is running, or null. It is cancelled before another one
     * starts so two sets never drive the same properties at once.
     */
    private Animator currentAnimator;
    private ThumbnailZoomer(Activity activity) {
        this.activity = activity;
    }

    public static ThumbnailZoomer create(Activity activity) {
        return new ThumbnailZoomer(activity);
    }

    /**
     * Replaces any earlier click listener on the thumbnail. The container must hold views with ids
     * expanded_image and container.
     */
    public void bindThumbnail(final View container, final View thumbnail, final String url) {
        thumbnail.setOnClickListener(new ThumbnailClickListener(this, container, url, thumbnail));
    }

    public void startZoomAnimation(View container, View thumbnail, ImageView expandedImage) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        /**
         * Calculate the starting and ending bounds for the zoomed-in image. This step
         * involves lots of math. It's okay if you don't fully understand it here.
         * The key takeaway is that we're taking the global bounds for the thumbnail
         * view and the container view and then scaling from there.
         */

        // The duration of the scale animation in milliseconds.
        final int shortAnimationDuration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The start bounds that the zoomed image begins animating from.
        final Rect startBounds = new Rect();

        // The end bounds that the zoomed image finishes at.
        final Rect finalBounds = new Rect();

        // The global offset of the container, used to make both bounds relative to it.
        final Point globalOffset = new Point();

        thumbnail.getGlobalVisibleRect(startBounds);
        // Both rects are shifted by the container view's global origin, so the X and Y animations
        // below use container-relative coordinates.
        container.findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Extend the start bounds to the aspect ratio of the final bounds so the
        // image is not stretched while it animates.
        float scale;
        // Widen or heighten the start rect to the final rect's aspect ratio. Example: final
        // 1000x2000 and start 200x200 take the else branch. Scale is 200/1000 = 0.2 and
        // deltaHeight is (2000*0.2 - 200)/2 = 100, giving a 200x400 start rect with ratio 0.5.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
            scale = (float) startBounds.height() / finalBounds.height();
            float deltaWidth = (finalBounds.width() * scale - startBounds.width()) / 2.0F;
            // The int casts truncate, so the widened rect can be off by up to a pixel.
            startBounds.left = (int) (startBounds.left - deltaWidth);
            startBounds.right = (int) (startBounds.right + deltaWidth);
        } else {
            scale = (float) startBounds.width() / finalBounds.width();
            float deltaHeight = (finalBounds.height() * scale - startBounds.height()) / 2.0F;
            startBounds.top = (int) (startBounds.top - deltaHeight);
            startBounds.bottom = (int) (startBounds.bottom + deltaHeight);
        }

        // scale factor of the expanded image at the start of the animation.
        final float startScale = scale;

        // The thumbnail stays invisible until the zoom-out ends or is cancelled.
        thumbnail.setAlpha(0f);
        expandedImage.setVisibility(View.VISIBLE);

        /**
         * Set the pivot point for SCALE_X and SCALE_Y transformations to the top-left
         * corner of the zoomed-in view (the default is the center of the view).
         */
        expandedImage.setPivotX(0f);
        // With the pivot at the top-left, scaling leaves the view's left and top where X and Y put
        // them, so they match the bounds' corners.
        expandedImage.setPivotY(0f);

        /**
         * Construct and run the parallel animation of the four translation and
         * scale properties (X, Y, SCALE_X, and SCALE_Y).
         */
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImage, View.X,
                        startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImage, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_Y, startScale, 1f));
        set.setDuration(shortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field here means a finished set is never cancelled later.
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                currentAnimator = null;
            }
        });
        set.start();
        // Stored after start so a later call or a tap can cancel this set.
        currentAnimator = set;

        /**
         * Upon clicking the zoomed-in image, it should zoom back down to the original bounds
         * and show the thumbnail instead of the expanded image.
         */
        expandedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a zoom-in that is still running, so the zoom-out starts from wherever it
                // stopped.
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }

                // Animate the four positioning/sizing properties in parallel,
                // back to their original values.
                AnimatorSet set = new AnimatorSet();
                // Each animator gets a single target value, so it starts from the property's
                // current value. Reversing mid-zoom does not jump.
                set.play(ObjectAnimator
                        .ofFloat(expandedImage, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImage,
                                        View.Y, startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImage,
                                        View.SCALE_X, startScale))
                        .with(ObjectAnimator
                                .ofFloat(expandedImage,
                                        View.SCALE_Y, startScale));
                set.setDuration(shortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbnail.setAlpha(1f);
                        expandedImage.setVisibility(View.GONE);
                        currentAnimator = null;
                    }

                    // Cancel restores the same state as end, so an interrupted zoom-out never
                    // leaves the thumbnail hidden.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbnail.setAlpha(1f);
                        expandedImage.setVisibility(View.GONE);
                        currentAnimator = null;
                    }
                });
                set.start();
                currentAnimator = set;
            }
        });
    }

}
