/*
 * Binds a linear item with one image. mapBindings fills two slots, the LinearLayout root and the
 * image, and the private constructor passes both to the base fields. The layout declares no
 * variables, so the dirty flag alone drives hasPendingBindings.
 */
package com.belteza.networks.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belteza.networks.ViewIds;

public class ItemLinearImageBindingImpl extends AbstractItemLinearImageBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Only the image id is mapped; the root LinearLayout fills slot 0 without an entry.
    VIEW_IDS.put(ViewIds.linear_image, 1);
  }

  private long mDirtyFlags = -1L;

  public ItemLinearImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 2 is the array size: the root plus the single image.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
  }

  private ItemLinearImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (AppCompatImageView) bindings[1]
        );
    // Frees the root's tag for setRootTag, which attaches this binding to the view.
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
    // requestRebind schedules the pass rather than running it, so the flag stays 1 until
    // executeBindings clears it.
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
