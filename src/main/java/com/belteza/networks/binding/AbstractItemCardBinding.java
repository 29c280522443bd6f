/*
 * Base binding for a card item holding one image, with static factories that inflate the item_card
 * layout and return the result cast to this type.
 */
package com.belteza.networks.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.belteza.networks.LayoutIds;

public abstract class AbstractItemCardBinding extends ViewDataBinding {
  public final CardView card;

  public final AppCompatImageView image;

  protected AbstractItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
  }

  /**
   * The cast requires the layout's binding class to extend this type; if it does not, a
   * ClassCastException is thrown here.
   */
  @Deprecated
  public static AbstractItemCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AbstractItemCardBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_card, root, attachToRoot, component);
  }

  /**
   * Same as the deprecated form, with the component taken from androidx.databinding.DataBindingUtil.getDefaultComponent().
   */
  public static AbstractItemCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Resolves the default component on every call. With attachToRoot true the inflated view is
    // added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
