/*
 * Binds the card item. The root CardView fills slot 0 and the image slot 1 of a two-slot array
 * built by mapBindings. With no variables or observed fields, a rebind only resets the dirty flag,
 * and setVariable declines every id.
 */
package com.belteza.networks.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.belteza.networks.ViewIds;

public class ItemCardBindingImpl extends AbstractItemCardBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ViewIds.image, 1);
  }

  private long mDirtyFlags = -1L;

  public ItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 2 is the array size: the root card plus the single mapped image view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
  }

  private ItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (AppCompatImageView) bindings[1]
        );
    // The card is the root view; its tag is cleared before setRootTag attaches this binding to it.
    this.card.setTag(null);
    setRootTag(root);
    // Starts with a pending rebind, so hasPendingBindings returns true until executeBindings runs.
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
