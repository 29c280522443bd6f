/*
 * Opens the photo section chosen by the caller. The section index arrives as the POSITION extra,
 * the toolbar title shows that section's name from PhotoGalleryCache, and a PhotoGalleryFragment
 * for the same index fills the fragment frame.
 */
package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.PhotoGalleryFragment;
import com.hl.nadwicenter.util.PhotoGalleryCache;

/**
 * Photo Gallery Activity
 */
public class PhotoGalleryActivity extends RtlAwareActivity {

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A missing extra falls back to 0, the first section, and the title lookup and the
        // fragment always receive the same index.
        position = getIntent().getIntExtra("POSITION", 0);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(PhotoGalleryCache.getInstance(this).getSection(position));

        // Display all photos of the section
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the frame before adding this one, so only one
        // gallery is shown in it.
        fragmentTransaction.replace(R.id.fragment_frame, PhotoGalleryFragment.newInstance(position));
        fragmentTransaction.commit();
    }

}
