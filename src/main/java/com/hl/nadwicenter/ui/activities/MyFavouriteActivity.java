/*
 * Shows six titled tabs over a ViewPager2 whose pages come from an OnboardingAdapter, with an up
 * button in the toolbar. onCreate inflates the view binding and installs the toolbar before
 * building the tabs, because setupTabs reads its views from the binding. Each time the activity
 * resumes, it stores English as the saved language before the base class resumes.
 */
package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.hl.nadwicenter.adapters.OnboardingAdapter;
import com.hl.nadwicenter.databinding.ActivityMyFavouriteBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * My Favourite Activity
 */
public class MyFavouriteActivity extends RtlAwareActivity {
    private ActivityMyFavouriteBinding binding;
    /**
     * Must run after binding is assigned in onCreate, since it reads the tab layout and the pager
     * from it.
     */
    private void setupTabs(){
        List<String> titleList = new ArrayList<>();
        titleList.add("Books");
        titleList.add("Audio");
        titleList.add("Thought");
        titleList.add("Ramzan");
        titleList.add("Magazine");
        titleList.add("Life & Work");

        TabLayout tabs = binding.tabs;
        OnboardingAdapter tabPagerAdapter = new OnboardingAdapter(this, getSupportFragmentManager(), getLifecycle());
        // Keeps up to three pages on each side of the visible one alive, so swiping between nearby
        // tabs does not rebuild them.
        binding.contentFavourite.viewPager.setOffscreenPageLimit(3);
        binding.contentFavourite.viewPager.setAdapter(tabPagerAdapter);
        binding.contentFavourite.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The mediator asks for a label for each page position, so tab i shows titleList entry i;
        // for example the fourth page (i = 3) is labelled Ramzan. attach() must come after
        // setAdapter, because the mediator rejects a pager that has no adapter yet.
        new TabLayoutMediator(tabs, binding.contentFavourite.viewPager, (tab, i) -> tab.setText(titleList.get(i))).attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyFavouriteBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setupTabs();
    }
    @Override
    protected void onResume() {
        // The language is written before super.onResume, so the stored preference is already
        // English when the base class's resume logic runs.
        LocaleManager.saveLanguage(Language.LANGUAGE_ENGLISH.getValue());
        super.onResume();
    }
}
