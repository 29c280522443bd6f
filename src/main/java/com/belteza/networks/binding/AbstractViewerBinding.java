/*
 * Base binding for a viewer layout, exposing a ViewPager2, a RecyclerView and an image button. The
 * gallery binding holds one of these as its nested viewer.
 */
package com.belteza.networks.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class AbstractViewerBinding extends ViewDataBinding {
  public final ImageButton button;

  public final RecyclerView list;

  public final ViewPager2 pager;

  protected AbstractViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager, RecyclerView list, ImageButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.list = list;
    this.button = button;
  }
}
