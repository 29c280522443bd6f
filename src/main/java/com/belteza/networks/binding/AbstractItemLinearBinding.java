/*
 * Base binding for a linear item with two images; only the LinearLayout root is kept as a field,
 * and the rest goes up to ViewDataBinding.
 */
package com.belteza.networks.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemLinearBinding extends ViewDataBinding {
  public final LinearLayout root;

  protected AbstractItemLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, AppCompatImageView first, AppCompatImageView second) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}
