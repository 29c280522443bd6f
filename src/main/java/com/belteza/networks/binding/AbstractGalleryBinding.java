/*
 * Base binding for a gallery screen. It exposes a coordinator layout, a toolbar and a nested
 * viewer binding as public final fields, each set once in the constructor.
 */
package com.belteza.networks.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class AbstractGalleryBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinator;

  public final MaterialToolbar toolbar;

  /**
   * Binding of the included viewer layout; the implementing class registers it as a contained
   * binding.
   */
  public final AbstractViewerBinding viewer;

  protected AbstractGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractViewerBinding viewer, CoordinatorLayout coordinator, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewer = viewer;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }
}
