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
import com.hl.nadwicenter.ui.fragments.LifeAndWorksFragment;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.viewmodels.AuthorLookupViewModel;
import com.hl.nadwicenter.viewmodels.BooksViewModel;

/**
 * An author's life-and-works documents of one section, a tab per language. Opened from a
 * completion notification, it also opens the downloaded document.
 */
public class LifeAndWorksActivity extends RtlAwareActivity {
    private BooksViewModel viewModel;
    private String author;
    private String sectionName;
    private int authorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(BooksViewModel.class);
        author = getIntent().getStringExtra("LIFE_WORKS_AUTHOR");
        sectionName = getIntent().getStringExtra("LIFE_WORKS_SECTION_NAME");
        // The home page's "read more" names the author without its id.
        authorId = getIntent().getIntExtra("LIFE_WORKS_AUTHOR_ID", -1);
        if (authorId == -1) {
            authorId = new ViewModelProvider(this).get(AuthorLookupViewModel.class).getAuthor(author).getNumber();
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(author);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return viewModel.getLanguages(authorId, sectionName).size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return viewModel.getLanguages(authorId, sectionName).get(position).getTitle();
            }

            @Override
            public Fragment getItem(int position) {
                return LifeAndWorksFragment.newInstance(sectionName, position, authorId, author);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.openNotifiedDocument(this, "notification_param_lifeTitle", "notification_param_lifeCode");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
