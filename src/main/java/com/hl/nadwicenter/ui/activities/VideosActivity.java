/*
 * Shows one author's videos in a single fragment. The author name from VIDEO_AUTHOR becomes the
 * toolbar title and goes to VideosFragment together with the POSITION extra.
 */
package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.VideosFragment;

/**
 * One author's videos. The author list sends the author's place as POSITION, which the fragment
 * takes as its author position.
 */
public class VideosActivity extends RtlAwareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra gives null, which leaves the title empty and reaches the fragment as
        // null.
        String author = getIntent().getStringExtra("VIDEO_AUTHOR");
        ((TextView) findViewById(R.id.toolbar_title)).setText(author);
        // After recreation the fragment manager restores the fragment it already holds, so one is
        // added only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, VideosFragment.newInstance(getIntent().getIntExtra("POSITION", 0), author))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
