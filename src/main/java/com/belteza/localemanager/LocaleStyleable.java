/*
 * Republishes the LocaleTextView and ArabicFontPreference attribute arrays, each with its
 * attribute's index for reading a TypedArray.
 */
package com.belteza.localemanager;

public final class LocaleStyleable {
    public static final int[] localeTextView = R.styleable.LocaleTextView;
    public static final int localeTextViewFont = R.styleable.LocaleTextView_localeFont;
    public static final int[] arabicFontPreference = R.styleable.ArabicFontPreference;
    public static final int arabicFontPreferenceFonts = R.styleable.ArabicFontPreference_fonts;
}
