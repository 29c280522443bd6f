/*
 * Shows one section's photos full screen in a swipeable pager, with a toolbar and share and
 * download controls that hide themselves. The visible flag and one Handler tie the parts together:
 * hideControls and showControls change part of the screen at once and post the remaining step 300
 * ms later, and each cancels the other's pending step. onPostCreate arms a 3-second auto-hide, and
 * touching share or download restarts that timer. Page changes update the title from
 * PhotoGalleryCache using the section index and the page position.
 */
package com.hl.nadwicenter.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.PhotoViewerPageFragment;
import com.hl.nadwicenter.util.PhotoGalleryCache;

/**
 * Photo Viewer Activity
 */
public class PhotoViewerActivity extends RtlAwareActivity {

    private int sectionPosition;
    private int photoPosition;
    private ViewPager viewPager = null;
    /**
     * True while the toolbar and controls are meant to be on screen; toggleControls reads it to
     * choose between hiding and showing.
     */
    private boolean visible;
    private View contentView;
    private View controlsView;
    private TextView titleView;
    private ImageView shareButton;
    private ImageView downloadButton;

    /**
     * Created with the activity on the main thread, so every runnable posted to it runs on the UI
     * thread and may touch views.
     */
    private final Handler handler = new Handler();

    private void scheduleAutoHide(int delay) {
        // Removing the pending auto-hide first means only the latest call counts: a touch 2 s into
        // a 3 s wait moves the hide to 5 s after the start.
        handler.removeCallbacks(autoHideRunnable);
        handler.postDelayed(autoHideRunnable, delay);
    }

    private void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
        // The toolbar and controls disappear immediately; the system bars follow 300 ms later
        // through hideRunnable.
        controlsView.setVisibility(View.GONE);
        visible = false;

        // A show still pending from a quick earlier toggle is cancelled, so it cannot bring the
        // controls back after this hide.
        handler.removeCallbacks(showRunnable);
        handler.postDelayed(hideRunnable, 300);
    }

    @SuppressLint("InlinedApi")
    private void showControls() {
        // Dropping the fullscreen and hide-navigation flags brings the status and navigation bars
        // back at once, while the two layout flags keep the content laid out behind them so it
        // does not jump.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        visible = true;

        // Schedule a runnable to display UI elements after a delay
        handler.removeCallbacks(hideRunnable);
        // Cancelling hideRunnable first stops a pending immersive switch from hiding the bars
        // again just after they reappear.
        handler.postDelayed(showRunnable, 300);
    }

    @SuppressLint("InlinedApi")
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    };

    /**
     * Second half of showControls, run 300 ms after the system bars return, so the toolbar and
     * controls appear after them.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            controlsView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Kept as one fixed instance so scheduleAutoHide can remove it before posting it again.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // click handling after the timer restarts.
            scheduleAutoHide(3000);
            return false;
        }
    };

    /**
     * Showing through this method does not schedule an auto-hide; only onPostCreate and touches on
     * the two buttons do.
     */
    public void toggleControls() {
        if (visible) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both indexes default to 0 when the extras are missing, meaning the first section and its
        // first photo.
        sectionPosition = getIntent().getIntExtra("SECTION_POSITION", 0);
        photoPosition = getIntent().getIntExtra("PHOTO_POSITION", 0);

        viewPager = findViewById(R.id.photoViewPager);

        // The screen opens with the controls shown, so the first toggle hides them.
        visible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        // The pager is the view whose system-UI flags the show and hide steps change.
        contentView = viewPager;
        titleView = findViewById(R.id.image_title);
        shareButton = findViewById(R.id.share_button);
        downloadButton = findViewById(R.id.download_button);

        shareButton.setOnTouchListener(touchListener);
        downloadButton.setOnTouchListener(touchListener);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                return;
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                return;
            }

            @Override
            public void onPageSelected(int position) {
                // PhotoViewerActivity.this is needed because a plain this here is the listener;
                // the name comes from the section fixed at creation and the newly selected page.
                String imageName = PhotoGalleryCache.getInstance(PhotoViewerActivity.this).getDisplayName(sectionPosition, position);
                titleView.setText(imageName);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // setCurrentItem reports onPageSelected only when the item changes; a freshly set pager
        // already sits at 0, so for photoPosition 0 no callback comes and the title is set by the
        // direct call below.
        viewPager.setCurrentItem(photoPosition);

        if(photoPosition == 0) {
            pageChangeListener.onPageSelected(photoPosition);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Hide Controls after 3 seconds.
        scheduleAutoHide(3000);
    }

    /**
     * Builds a PhotoViewerPageFragment per position of the current section; as a state adapter it
     * keeps only pages near the visible one and saves the state of the rest. It reads the outer
     * sectionPosition, so it is created only after onCreate has read that extra.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public PhotoPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoViewerPageFragment.newInstance(sectionPosition, position);
        }

        @Override
        public int getCount() {
            // Number of Images in the Section
            return PhotoGalleryCache.getInstance(context).getImageCount(sectionPosition);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PhotoGalleryCache.getInstance(context).getDisplayName(sectionPosition, position);
        }
    }
}
