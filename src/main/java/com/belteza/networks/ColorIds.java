package com.belteza.networks;

/**
 * Holds a single int identifier constant for use by other code.
 */
public final class ColorIds {

    public static final int colorPrimary = 2131034123;
}
