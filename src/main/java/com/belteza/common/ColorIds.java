/*
 * Holds three int constants set in the static block, so callers read them at run time.
 */
package com.belteza.common;

public final class ColorIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131034117;
        secondId = 2131034121;
        thirdId = 2131034125;
    }
}
