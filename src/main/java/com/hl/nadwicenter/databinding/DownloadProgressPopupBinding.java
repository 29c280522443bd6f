package com.hl.nadwicenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.hl.nadwicenter.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class DownloadProgressPopupBinding extends DownloadProgressPopupBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so slots 0 to 5 need
        // the count of 6 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.download_progress_popup_heading, 1);
        sViewsWithIds.put(R.id.circular_progressbar, 2);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.arc_progress, 4);
        sViewsWithIds.put(R.id.arc_progress_description, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public DownloadProgressPopupBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private DownloadProgressPopupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts must match the slots in sViewsWithIds: 4 arc, 5 description, 2 circular bar, 1
        // heading, 3 separator. Changing one without the other binds the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 0, (ArcProgress) bindings[4], (TextView) bindings[5],
                (CircularProgressBar) bindings[2], (TextView) bindings[1],
                (View) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Must run after rootLayout is assigned. It sets mDirtyFlags to 1 and then calls requestRebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // A long write is not guaranteed atomic. The three methods on mDirtyFlags lock one object, so no reader
        // sees half a value.
        synchronized (this) {

            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
