/*
 * Wraps the included favourite content layout and exposes only its ViewPager2. bind throws a
 * NullPointerException naming the id when the pager is absent.
 */
package com.hl.nadwicenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.hl.nadwicenter.R;

public final class FavouriteContentBinding {
  @NonNull
  public final ViewPager2 viewPager;

  private FavouriteContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewPager2 viewPager) {
    this.viewPager = viewPager;
  }

  @NonNull
  public static FavouriteContentBinding bind(@NonNull View rootView) {
    ViewPager2 viewPager = (ViewPager2) rootView.findViewById(R.id.favourite_viewPager);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(R.id.favourite_viewPager);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a NestedScrollView, or this cast throws ClassCastException before any
    // binding is built.
    return new FavouriteContentBinding((NestedScrollView) rootView, viewPager);
  }
}
