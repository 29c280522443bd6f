/*
 * Binds a linear item with two images. mapBindings fills three slots: the LinearLayout root in 0
 * and the images in 1 and 2. All three are handed to the base constructor, which keeps only the
 * root. The dirty flag is the only state, and nothing is bound beyond clearing it.
 */
package com.belteza.networks.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belteza.networks.ViewIds;

public class ItemLinearBindingImpl extends AbstractItemLinearBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ViewIds.image, 1);
    // Slot numbers must match the casts in the private constructor: 1 is the first image, 2 the
    // second.
    VIEW_IDS.put(ViewIds.second_image, 2);
  }

  private long mDirtyFlags = -1L;

  public ItemLinearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 3 is the array size: the LinearLayout root plus the two image views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }

  private ItemLinearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        );
    // Clears the tag mapBindings used to find the root, before setRootTag stores this binding
    // there.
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
    // Stays true from construction until the first executeBindings, because invalidateAll sets the
    // flag to 1.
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
