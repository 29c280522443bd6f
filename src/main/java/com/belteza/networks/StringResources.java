package com.belteza.networks;

/**
 * Holds three int identifier constants; stringThird prefixes the image URLs the gallery adapters
 * build from media and string items.
 */
public final class StringResources {

    public static final int stringFirst = 2131886405;

    public static final int stringSecond = 2131886406;

    public static final int stringThird = 2131886466;
}
