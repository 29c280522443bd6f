/*
 * Binds the viewer layout holding a pager, a list and a button. mapBindings collects the
 * ConstraintLayout root and the three views into four slots. The private constructor hands the
 * three views to the base class and keeps the root in a private field. Its own dirty flag alone
 * decides hasPendingBindings.
 */
package com.belteza.networks.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.networks.ViewIds;

public class ViewerBindingImpl extends AbstractViewerBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ViewIds.pager, 1);
    VIEW_IDS.put(ViewIds.viewer_list, 2);
    // Slot order must match the casts in the private constructor: 1 is the pager, 2 the list, 3
    // the button.
    VIEW_IDS.put(ViewIds.button, 3);
  }

  private long mDirtyFlags = -1L;

  /**
   * Holds the root, since the base type has no field for it.
   */
  private final ConstraintLayout root;

  public ViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 4 is the array size: the root plus the three mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private ViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewPager2) bindings[1]
        , (RecyclerView) bindings[2]
        , (ImageButton) bindings[3]
        );
    this.root = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, so setRootTag can attach this binding to
    // it.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * Returns false for every id, telling callers that no variable was accepted.
   */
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
