package com.belteza.networks;

/**
 * Holds a single int identifier constant for use by other code.
 */
public final class StyleResources {

    public static final int styleFirst = 2131952217;
}
