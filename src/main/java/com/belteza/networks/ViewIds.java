/*
 * Copies ten of the gallery's view ids from R into public constants under their own names; each
 * field equals its R.id entry.
 */
package com.belteza.networks;

/**
 * The view ids the gallery bindings collect.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int pager = R.id.pager;
    public static final int viewer_list = R.id.viewer_list;
    public static final int button = R.id.button;
    public static final int progress = R.id.progress;
    public static final int content_list = R.id.content_list;
    public static final int text = R.id.text;
    public static final int image = R.id.image;
    public static final int second_image = R.id.second_image;
    public static final int linear_image = R.id.linear_image;
}
