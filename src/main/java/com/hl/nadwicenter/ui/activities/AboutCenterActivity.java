package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.AboutCenterSectionsFragment;

/**
 * The about-the-centre screen: the main screen opened at the centre's sections, whose pages it
 * shows in its own fragment container.
 */
public class AboutCenterActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // In place of the home screen, so back leaves this screen.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AboutCenterSectionsFragment())
                    .commit();
        }
    }
}
