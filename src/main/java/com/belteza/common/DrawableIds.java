/*
 * Holds one int constant set at class initialization, not inlined.
 */
package com.belteza.common;

public final class DrawableIds {
    public static final int drawableId;

    static {
        drawableId = 2131427343;
    }
}
