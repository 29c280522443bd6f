/*
 * Holds one int constant set at class initialization, not inlined.
 */
package com.belteza.common;

public final class DimenIds {
    public static final int dimenId;

    static {
        dimenId = 2132148233;
    }
}
