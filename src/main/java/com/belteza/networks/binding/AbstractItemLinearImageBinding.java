/*
 * Base binding for a linear item with one image, exposing the LinearLayout root and the image
 * view. Its static factories inflate item_linear_image through ViewDataBinding and return the
 * result as this type.
 */
package com.belteza.networks.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belteza.networks.LayoutIds;

public abstract class AbstractItemLinearImageBinding extends ViewDataBinding {
  public final AppCompatImageView image;

  public final LinearLayout root;

  protected AbstractItemLinearImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root, AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
  }

  /**
   * Takes the binding component explicitly. inflateInternal inflates the layout by its id and the
   * result is cast, so the layout must map to a subclass of this type.
   */
  @Deprecated
  public static AbstractItemLinearImageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AbstractItemLinearImageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_linear_image, root, attachToRoot, component);
  }

  /**
   * Same as the deprecated form, with the component taken from androidx.databinding.DataBindingUtil.getDefaultComponent().
   */
  public static AbstractItemLinearImageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience form for callers that have no custom component; the default component is looked
    // up on each call.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
