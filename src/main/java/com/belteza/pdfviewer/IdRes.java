package com.belteza.pdfviewer;

/**
 * The view and menu item ids the contents screen and its fragments look up.
 */
public final class IdRes {
    public static final int toolbar = R.id.toolbar;
    public static final int title = R.id.title;
    public static final int container = R.id.container;
    public static final int toggle_view = R.id.toggle_view;
    public static final int contentsRecyclerView = R.id.rv_contents;
    public static final int contentsViewPager = R.id.vp_contents;
    public static final int contentsTabLayout = R.id.rtl_contents;
}
