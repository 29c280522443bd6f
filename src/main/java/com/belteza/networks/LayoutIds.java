/*
 * Copies the six gallery layout ids from R into public constants.
 */
package com.belteza.networks;

/**
 * The gallery layouts, under the names the mapper uses and the names the bindings use.
 */
public final class LayoutIds {
    public static final int activityGalleryViewer = R.layout.activity_gallery_viewer;
    public static final int contentGalleryViewer = R.layout.content_gallery_viewer;
    public static final int gallery = R.layout.gallery;
    public static final int layoutFullScreenPreviewRowItem = R.layout.layout_full_screen_preview_row_item;
    public static final int layoutGalleryImage = R.layout.layout_gallery_image;
    public static final int layoutGalleryViewerRowItem = R.layout.layout_gallery_viewer_row_item;

    /**
     * These aliases hold the same ids as the fields above: item_card is the full-screen preview
     * row, and item_linear_image is the viewer row.
     */
    public static final int content_gallery_viewer = contentGalleryViewer;
    public static final int item_card = layoutFullScreenPreviewRowItem;
    public static final int item_linear_image = layoutGalleryViewerRowItem;
}
