/*
 * Holds two int constants set in the static block, read at run time.
 */
package com.belteza.common;

public final class StringIds {
    public static final int firstStringId;
    public static final int secondStringId;

    static {
        firstStringId = 2131886173;
        secondStringId = 2131886310;
    }
}
