/*
 * Maps a layout id and its inflated root view to a data-binding object, with the progress dialog
 * as the single registered layout. The static block fills layoutIds before any lookup.
 * getDataBinder checks that registration first and then the root view's tag. getLayoutId does the
 * reverse lookup from tag to layout id.
 */
package com.belteza.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belteza.common.databinding.ProgressDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Layout id to internal index, where 1 means the progress dialog; ids that are not stored read
     * as 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Lists the library's base adapters mapper as the only dependency mapper.
        ArrayList<androidx.databinding.DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    static {
        layoutIds.put(LayoutIds.progressDialogLayout, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray returns 0 for an unknown id, so any unregistered layout yields null
        // before the tag is read.
        int mapped = layoutIds.get(layoutId);
        if (mapped <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (mapped != 1) {
            return null;
        }
        // Example: progressDialogLayout maps to 1, and a root tagged
        // layout/layout_progress_dialog_0 gets a ProgressDialogBinding; any other tag throws.
        if ("layout/layout_progress_dialog_0".equals(tag)) {
            return new ProgressDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_progress_dialog is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Checks only the first view's tag, and only for a registered layout; this overload never
        // builds a binding.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any tag other than the progress dialog's gives 0.
        return "layout/layout_progress_dialog_0".equals(tag) ? LayoutIds.progressDialogLayout : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // BR holds only _all (0) here.
        return id == 0 ? "_all" : null;
    }
}
