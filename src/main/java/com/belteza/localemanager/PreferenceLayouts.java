/*
 * Publishes the Arabic font preference's layout id as a constant.
 */
package com.belteza.localemanager;

public final class PreferenceLayouts {
    public static final int arabicFontPreference = R.layout.arabic_font_preference;
}
