/*
 * Binds the gallery screen and embeds the viewer layout as an included child binding. mapBindings
 * fills three slots: the coordinator root, the included viewer and the toolbar. The constructor
 * registers the viewer, and invalidation and execution then cascade to it. hasPendingBindings
 * reports true if either this binding or the viewer is dirty.
 */
package com.belteza.networks.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.belteza.networks.LayoutIds;
import com.belteza.networks.ViewIds;

public class GalleryBindingImpl extends AbstractGalleryBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    // Three slots in all: the include sits under view slot 0 and its binding lands in slot 1,
    // leaving slot 2 for the toolbar.
    INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    // the viewer layout is included into the root view as binding 1
    INCLUDES.setIncludes(0,
        new String[]{"content_gallery_viewer"},
        new int[]{1},
        new int[]{LayoutIds.content_gallery_viewer});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ViewIds.toolbar, 2);
  }

  private long mDirtyFlags = -1L;

  public GalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }

  private GalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AbstractViewerBinding) bindings[1]
        , (CoordinatorLayout) bindings[0]
        , (MaterialToolbar) bindings[2]
        );
    // Marks the viewer as contained by this binding, so it is rebound through executeBindingsOn
    // during this binding's pass.
    setContainedBinding(this.viewer);
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
    // Runs the viewer's pending bindings after this binding clears its own flag.
    ViewDataBinding.executeBindingsOn(viewer);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A clean parent can still report pending work while the viewer is dirty.
    if (viewer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks a pending rebind, since hasPendingBindings only compares the
        // flag against 0.
        mDirtyFlags = 2L;
    }
    // Invalidates the viewer first, so the single requestRebind below covers both bindings.
    viewer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
