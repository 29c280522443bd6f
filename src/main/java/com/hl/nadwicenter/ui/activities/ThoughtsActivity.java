/*
 * Shows one author's thoughts as a tab per language. The author name comes from the THOUGHT_AUTHOR
 * extra and goes both to the toolbar and to every page fragment. The page count and titles are
 * read from LanguagesViewModel's language list each time the pager asks. Each resume passes two
 * notification keys to Common.openNotifiedDocument.
 */
package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.google.android.material.tabs.TabLayout;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.ThoughtsFragment;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.viewmodels.LanguagesViewModel;

/**
 * An author's thoughts, a tab per language. Opened from a completion notification, it also opens
 * the downloaded document.
 */
public class ThoughtsActivity extends RtlAwareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Scoped to this activity, so the pager callbacks below share one language list for the
        // activity's life.
        LanguagesViewModel viewModel = new ViewModelProvider(this).get(LanguagesViewModel.class);
        String author = getIntent().getStringExtra("THOUGHT_AUTHOR");
        ((TextView) findViewById(R.id.toolbar_title)).setText(author);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // Only the visible page is resumed; the others are held at STARTED, so page fragments
        // should do per-view work in onResume.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // Read on each call rather than cached, so the tab count follows the view model's
                // current list.
                return viewModel.getLanguages().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return viewModel.getLanguages().get(position).getTitle();
            }

            @Override
            public Fragment getItem(int position) {
                // The page position doubles as the language index, so it must stay aligned with
                // the list behind getCount and getPageTitle.
                return ThoughtsFragment.newInstance(position, author);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume, on every resume and not only at creation.
        Common.openNotifiedDocument(this, "notification_param_thoughtTitle", "notification_param_thoughtCode");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
