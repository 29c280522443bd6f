/*
 * Binds the content gallery viewer layout. The public constructor walks the root once to collect
 * four views into an array, and the private one casts them into place. A single dirty flag tracks
 * whether a rebind is pending; with no variables or observed fields, executeBindings only clears
 * it.
 */
package com.belteza.networks.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.networks.ViewIds;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ContentGalleryViewerBindingImpl extends AbstractContentGalleryViewerBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, which needs no
    // entry and is read from bindings[0] below.
    VIEW_IDS.put(ViewIds.progress, 1);
    VIEW_IDS.put(ViewIds.content_list, 2);
    VIEW_IDS.put(ViewIds.text, 3);
  }

  /**
   * -1 marks every bit dirty until the constructor's invalidateAll sets the flag to 1.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout root;

  public ContentGalleryViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 4 is the array size: the root plus the three mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private ContentGalleryViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (RecyclerView) bindings[2]
        , (CircularProgressBar) bindings[1]
        );
    this.root = (ConstraintLayout) bindings[0];
    // Clears the root's tag, which mapBindings used to locate it, before setRootTag attaches this
    // binding to the root.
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
