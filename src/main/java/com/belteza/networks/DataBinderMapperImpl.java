/*
 * Resolves data-binding objects for this package's layouts. A static table maps each layout id to
 * a small case number, and getDataBinder uses that number plus the root view's tag to pick a
 * binding class. getLayoutId runs the reverse lookup, from tag to layout id. collectDependencies
 * hands the framework two further mappers so that layouts outside this package resolve too. Ids
 * missing from the table are not handled here and yield null or 0.
 */
package com.belteza.networks;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belteza.networks.binding.ItemLinearBindingImpl;
import com.belteza.networks.binding.ItemLinearImageBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout ids and values are the case numbers 1 to 6 used by the switch.
     * SparseIntArray.get returns 0 for absent keys, so case numbers must stay above zero.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(com.belteza.networks.LayoutIds.activityGalleryViewer, 1);
        layoutIds.put(com.belteza.networks.LayoutIds.contentGalleryViewer, 2);
        layoutIds.put(com.belteza.networks.LayoutIds.gallery, 3);
        layoutIds.put(com.belteza.networks.LayoutIds.layoutFullScreenPreviewRowItem, 4);
        layoutIds.put(com.belteza.networks.LayoutIds.layoutGalleryImage, 5);
        layoutIds.put(com.belteza.networks.LayoutIds.layoutGalleryViewerRowItem, 6);
    }

    /**
     * Returns the base-adapters library mapper and the com.belteza.common mapper, so the framework
     * can also find bindings for layouts those packages own.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> templist = new ArrayList<DataBinderMapper>(2);
        templist.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        templist.add(new com.belteza.common.DataBinderMapperImpl());
        return templist;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: LayoutIds.gallery maps to 3, so the view's tag must equal "layout/gallery_0"
        // and a ContentGalleryViewerBindingImpl is returned. An unmapped id gives 0 and falls
        // through to null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout whose root carries no tag cannot be matched to a variant, so this
            // throws rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the one tag for its layout; a tag from any other layout
            // throws IllegalArgumentException naming the received tag.
            switch (localizedLayoutId) {
                case  1: {
                    if ("layout/activity_gallery_viewer_0".equals(tag)) {
                        return new com.belteza.networks.binding.GalleryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_gallery_viewer is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/content_gallery_viewer_0".equals(tag)) {
                        return new com.belteza.networks.binding.ViewerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_gallery_viewer is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/gallery_0".equals(tag)) {
                        return new com.belteza.networks.binding.ContentGalleryViewerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/layout_full_screen_preview_row_item_0".equals(tag)) {
                        return new com.belteza.networks.binding.ItemCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_full_screen_preview_row_item is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/layout_gallery_image_0".equals(tag)) {
                        return new ItemLinearBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_gallery_image is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/layout_gallery_viewer_row_item_0".equals(tag)) {
                        return new ItemLinearImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_gallery_viewer_row_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Multi-root variant: a null or empty array gives null, and a mapped layout whose first view
     * lacks a tag throws. Every other path also ends in null, since no branch here builds a
     * binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is switched as the empty string, which matches no case and yields 0 instead
        // of a NullPointerException from switching on null.
        switch (tag == null ? "" : tag) {
            case "layout/activity_gallery_viewer_0": return com.belteza.networks.LayoutIds.activityGalleryViewer;
            case "layout/content_gallery_viewer_0": return com.belteza.networks.LayoutIds.contentGalleryViewer;
            case "layout/gallery_0": return com.belteza.networks.LayoutIds.gallery;
            case "layout/layout_full_screen_preview_row_item_0": return com.belteza.networks.LayoutIds.layoutFullScreenPreviewRowItem;
            case "layout/layout_gallery_image_0": return com.belteza.networks.LayoutIds.layoutGalleryImage;
            case "layout/layout_gallery_viewer_row_item_0": return com.belteza.networks.LayoutIds.layoutGalleryViewerRowItem;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // BR holds only _all (0) here.
        return id == 0 ? "_all" : null;
    }
}
