/*
 * Holds one int constant set at class initialization, not inlined.
 */
package com.belteza.common;

public final class StyleIds {
    public static final int styleId;

    static {
        styleId = 2131952217;
    }
}
