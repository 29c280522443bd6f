package com.belteza.networks;

/**
 * Holds four consecutive int identifier constants that other code can reference by name.
 */
public final class LayoutResources {

    public static final int layoutFirst = 2131427363;

    public static final int layoutSecond = 2131427364;

    public static final int layoutThird = 2131427365;

    public static final int layoutFourth = 2131427366;
}
