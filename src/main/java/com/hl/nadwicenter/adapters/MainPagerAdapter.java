/*
 * Gives a ViewPager2 six pages, each a DownloadFragment created for its page index.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hl.nadwicenter.ui.fragments.DownloadFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(Activity activity, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        new ArrayList<>();
    }

    @Override
    public Fragment createFragment(int position) {
        return DownloadFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // The page count is fixed at six, so DownloadFragment.newInstance receives positions 0 to
        // 5.
        return 6;
    }
}
