/*
 * Text view whose typeface comes from an integer font attribute in XML. Codes 1 to 19 each select
 * one fixed font from LocaleManager. Any other value, including an absent attribute, falls back to
 * the font for the saved language. The font is set once, in the constructor.
 */
package com.belteza.localemanager.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belteza.localemanager.LocaleStyleable;
import com.belteza.localemanager.locale.LocaleManager;

public class LocaleTextView extends AppCompatTextView {

    //region Typefaces Codes
    private static int fontCode1 = 0x01;
    /**
     * These codes are compared with the integer value of the font attribute, so they must match
     * what layouts set there.
     */
    private static int fontCode2 = 0x02;
    private static int fontCode3 = 0x03;
    private static int fontCode4 = 0x04;
    private static int fontCode5 = 0x05;
    private static int fontCode6 = 0x06;
    private static int fontCode7 = 0x07;
    private static int fontCode8 = 0x08;
    private static int fontCode9 = 0x09;
    private static int fontCode10 = 0x0A;
    private static int fontCode11 = 0x0B;
    private static int fontCode12 = 0x0C;
    private static int fontCode13 = 0x0D;
    private static int fontCode14 = 0x0E;
    private static int fontCode15 = 0x0F;
    private static int fontCode16 = 0x10;
    private static int fontCode17 = 0x11;
    private static int fontCode18 = 0x12;
    private static int fontCode19 = 0x13;
    //endregion

    public LocaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttribute(context, attrs);
    }

    public LocaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttribute(context, attrs);
    }

    private void applyFontAttribute(Context context, AttributeSet attrs) {
        // No default style attribute or resource is passed, so values come only from the XML
        // attributes and the theme.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, LocaleStyleable.localeTextView, 0, 0);
        // A missing attribute reads as 0, which matches no code and so reaches the fallback.
        int fontCode = attributes.getInt(LocaleStyleable.localeTextViewFont, 0);
        // Recycled right away, since only this int is needed from it.
        attributes.recycle();
        Typeface typeface;
        // The codes are distinct, so the order of the checks (13 comes between 7 and 8) does not
        // change the result. For example, font=4 selects LocaleManager.getArabicTypeface, not a
        // font chosen in the Arabic font preference, which is stored only in the cache.
        if (fontCode == fontCode1) {
            typeface = LocaleManager.getUrduTypeface();
        } else if (fontCode == fontCode2) {
            typeface = LocaleManager.getTypefaceQ();
        } else if (fontCode == fontCode3) {
            typeface = LocaleManager.getTypefaceD();
        } else if (fontCode == fontCode4) {
            typeface = LocaleManager.getArabicTypeface();
        } else if (fontCode == fontCode5) {
            typeface = LocaleManager.getTypefaceV();
        } else if (fontCode == fontCode6) {
            typeface = LocaleManager.getTypefaceI();
        } else if (fontCode == fontCode7) {
            typeface = LocaleManager.getTypefaceF();
        } else if (fontCode == fontCode13) {
            typeface = LocaleManager.getTypefaceH();
        } else if (fontCode == fontCode8) {
            typeface = LocaleManager.getTypefaceU();
        } else if (fontCode == fontCode9) {
            typeface = LocaleManager.getTypefaceT();
        } else if (fontCode == fontCode10) {
            typeface = LocaleManager.getTypefaceW();
        } else if (fontCode == fontCode11) {
            typeface = LocaleManager.getTypefaceE();
        } else if (fontCode == fontCode12) {
            typeface = LocaleManager.getTypefaceO();
        } else if (fontCode == fontCode14) {
            typeface = LocaleManager.getTypefaceP();
        } else if (fontCode == fontCode15) {
            typeface = LocaleManager.getTypefaceG();
        } else if (fontCode == fontCode16) {
            typeface = LocaleManager.getTypefaceR();
        } else if (fontCode == fontCode17) {
            typeface = LocaleManager.getTypefaceS();
        } else if (fontCode == fontCode18) {
            typeface = LocaleManager.getTypefaceZ();
        } else if (fontCode == fontCode19) {
            typeface = LocaleManager.getTypefaceY();
        } else {
            // Returns early because typeface has no value on this path; the saved-language font is
            // set instead.
            LocaleManager.applyCurrentTypeface(this);
            return;
        }
        setTypeface(typeface);
    }
}
