/*
 * Holds two int identifier constants that other code can reference by name.
 */
package com.belteza.networks;

public final class AttrIds {

    public static final int attrPrimary = 2130772010;

    public static final int attrSecondary = 2130772011;
}
