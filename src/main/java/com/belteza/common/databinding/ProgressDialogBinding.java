/*
 * Concrete binding for the progress dialog layout that finds the root LinearLayout and three
 * id-bearing child views. It passes the two text views to the base class and tracks pending work
 * in a single dirty flag. The layout declares no variables or observed fields, so rebinding only
 * clears that flag.
 */
package com.belteza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belteza.common.ViewIds;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ProgressDialogBinding extends BaseProgressDialogBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * View id to slot in the array that mapBindings returns; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootView;

    public ProgressDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Four slots: the root plus the three ids registered in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, sViewsWithIds));
    }

    private ProgressDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        // Slot 3 (secondViewId) is the title, slot 1 (thirdViewId) the message, slot 2
        // (fourthViewId) the progress bar.
        super(bindingComponent, view, 0, (TextView) boundViews[3], (TextView) boundViews[1], (CircularProgressBar) boundViews[2]);
        // -1 marks everything dirty until the first executeBindings.
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) boundViews[0];
        this.rootView = linearLayout;
        // Clears the root's tag once the views are mapped; setRootTag then links this binding to
        // the root view.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.thirdViewId, 1);
        sparseIntArray.put(ViewIds.fourthViewId, 2);
        sparseIntArray.put(ViewIds.secondViewId, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so running bindings just marks the state clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the one pending state; requestRebind runs outside the lock.
            this.dirtyFlags = 1L;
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
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }
}
