/*
 * Pages through questions, one per tab. The page count comes from ContactUs.getQuestionCount, each
 * page is a QuestionAndAnswersFragment for its index, and setupWithViewPager builds the tabs from
 * the adapter's count and titles.
 */
package com.hl.nadwicenter.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.QuestionAndAnswersFragment;
import com.hl.nadwicenter.util.ContactUs;

/**
 * QuestionAndAnswer Activity
 */
public class QuestionAndAnswerActivity extends RtlAwareActivity {
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Called after setAdapter, so the tabs are created at once from the adapter's count and
        // titles.
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Keeps each question fragment it creates in the fragment manager, so revisited tabs reuse
     * their fragments instead of rebuilding them.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionAndAnswersFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return ContactUs.getInstance(context).getQuestionCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs are numbered from 1: position 0 is titled "1" and position 4 is titled "5".
            return String.valueOf(position + 1);
        }
    }
}
