/*
 * Copies R.font ids into public constants: two script fonts and eighteen lettered fonts.
 */
package com.belteza.localemanager;

/**
 * The fonts LocaleManager loads: Arabic and Urdu script fonts and the lettered fonts that
 * LocaleTextView's font codes choose.
 */
public final class FontResources {
    /**
     * Each field holds the same id as its R.font entry, so loading by either one gives the same
     * font.
     */
    public static final int arabic = R.font.arabic;
    public static final int urdu = R.font.urdu;
    public static final int fontD = R.font.font_d;
    public static final int fontE = R.font.font_e;
    public static final int fontF = R.font.font_f;
    public static final int fontG = R.font.font_g;
    public static final int fontH = R.font.font_h;
    public static final int fontI = R.font.font_i;
    public static final int fontO = R.font.font_o;
    public static final int fontP = R.font.font_p;
    public static final int fontQ = R.font.font_q;
    public static final int fontR = R.font.font_r;
    public static final int fontS = R.font.font_s;
    public static final int fontT = R.font.font_t;
    public static final int fontU = R.font.font_u;
    public static final int fontV = R.font.font_v;
    public static final int fontW = R.font.font_w;
    public static final int fontX = R.font.font_x;
    public static final int fontY = R.font.font_y;
    public static final int fontZ = R.font.font_z;
}
