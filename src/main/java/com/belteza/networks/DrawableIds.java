package com.belteza.networks;

/**
 * Holds three int identifier constants; drawableTertiary serves as the gallery adapters' image
 * placeholder.
 */
public final class DrawableIds {

    public static final int drawablePrimary = 2131231145;

    public static final int drawableSecondary = 2131231146;

    public static final int drawableTertiary = 2131231235;
}
