/*
 * Publishes the arabicFontPreferenceStyle theme attribute id as a constant.
 */
package com.belteza.localemanager;

public final class FontAttributes {
    public static final int arabicFontPreferenceStyle = R.attr.arabicFontPreferenceStyle;
}
