/*
 * Shows downloaded content as swipeable pages, one tab per content type. The binding inflates the
 * layout and supplies the toolbar, the pager and the tab strip. MainPagerAdapter builds the pages,
 * and TabLayoutMediator takes each tab's caption from TITLES by page index. Each resume saves
 * English as the language.
 */
package com.hl.nadwicenter.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewpager2.widget.ViewPager2;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hl.nadwicenter.adapters.MainPagerAdapter;
import com.hl.nadwicenter.databinding.ActivityDownloadedBinding;

/**
 * The downloaded items, a tab per content type in the order of the favourites screen.
 */
public class MyDownloadedActivity extends RtlAwareActivity {
    /**
     * Indexed by page position in the tab mediator, so MainPagerAdapter must supply no more than
     * six pages, in this same order, or a tab gets a wrong caption or the lookup throws.
     */
    private static final String[] TITLES = {"Books", "Audio", "Thought", "Ramzan", "Magazine", "Life & Work"};
    private ActivityDownloadedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadedBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager2 viewPager = binding.contentDownloads.viewPager;
        // Keeps up to three pages on each side of the current one built, so swiping back to a
        // nearby tab does not recreate it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));
        new TabLayoutMediator(binding.tabs, viewPager, (tab, i) -> tab.setText(TITLES[i])).attach();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so English is already the saved language on every return to
        // this screen, whatever another screen chose.
        LocaleManager.saveLanguage(Language.LANGUAGE_ENGLISH.getValue());
        super.onResume();
    }
}
