/*
 * Supplies a fixed six pages to a ViewPager2, each a FavouriteFragment created for its page index.
 * FragmentStateAdapter keeps fragment state through the given FragmentManager and Lifecycle.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hl.nadwicenter.ui.fragments.FavouriteFragment;

public class OnboardingAdapter extends FragmentStateAdapter {

    public OnboardingAdapter(final Activity activity, @NonNull FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 5 are passed straight through as the fragment's argument.
        return FavouriteFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 6;
    }
}
