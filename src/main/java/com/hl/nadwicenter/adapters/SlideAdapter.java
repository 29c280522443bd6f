/*
 * Feeds a ViewPager2 with banner pages, one BannerFragment per drawable in slideResIds. The page
 * count is the list size, two as filled in the constructor.
 */
package com.hl.nadwicenter.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.BannerFragment;
import com.hl.nadwicenter.ui.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SlideAdapter extends FragmentStateAdapter {

    /**
     * List order is page order: index 0 is the first page shown.
     */
    private List<Integer> slideResIds = new ArrayList<Integer>();

    private Map<Integer, Fragment> fragmentCache = new ConcurrentHashMap<Integer, Fragment>();;


    public SlideAdapter(@NonNull FragmentManager fragmentManager, Lifecycle lifecycle, final HomeFragment fragment) {
        super(fragmentManager, lifecycle);
        slideResIds.add(R.drawable.slide_1);
        slideResIds.add(R.drawable.slide_2);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        final Fragment fragment = BannerFragment.newInstance(slideResIds.get(position));
        // Each created fragment is stored by position; a page created again for the same position
        // replaces the earlier entry.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return slideResIds.size();
    }
}
