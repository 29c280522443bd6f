/*
 * Holds two int constants; progressDialogLayout is the layout used for inflation and binding
 * lookup.
 */
package com.belteza.common;

public final class LayoutIds {
    public static final int firstLayoutId;
    public static final int progressDialogLayout;

    static {
        progressDialogLayout = 2131558585;
        firstLayoutId = 2131558574;
    }
}
