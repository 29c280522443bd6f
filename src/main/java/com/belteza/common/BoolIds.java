/*
 * Holds one int constant set at class initialization, not inlined.
 */
package com.belteza.common;

public final class BoolIds {
    public static final int boolId;

    static {
        boolId = 2131099715;
    }
}
