/*
 * Holds four int constants; ProgressDialogBinding maps three of them to bound view slots.
 */
package com.belteza.common;

public final class ViewIds {
    public static final int fourthViewId;
    public static final int firstViewId;
    public static final int secondViewId;
    public static final int thirdViewId;

    static {
        firstViewId = 2131362384;
        secondViewId = 2131362432;
        thirdViewId = 2131362433;
        fourthViewId = 2131362568;
    }
}
