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
import com.hl.nadwicenter.ui.fragments.MagazineFragment;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.viewmodels.SearchViewModel;

/**
 * The magazines of one section and year, a tab per language. The section list sends the section's
 * place as POSITION; each tab passes it on as the fragment's section position with its own
 * language position. Opened from a completion notification, it also opens the magazine.
 */
public class MagazineActivity extends RtlAwareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchViewModel viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        String section = getIntent().getStringExtra("MAGAZINE_SECTION");
        String year = getIntent().getStringExtra("MAGAZINE_YEAR");
        int yearPosition = getIntent().getIntExtra("YEAR_POSITION", 0);
        int sectionPosition = getIntent().getIntExtra("POSITION", 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText(section + " " + year);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return viewModel.searchLanguages(section, year).size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return viewModel.searchLanguages(section, year).get(position).getTitle();
            }

            @Override
            public Fragment getItem(int position) {
                return MagazineFragment.newInstance(yearPosition, sectionPosition, position, section, year);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.openNotifiedDocument(this, "notification_param_magazineTitle", "notification_param_magazineCode");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
