/*
 * Preference that lets the user pick the Arabic font from a resource array named by its fonts
 * attribute. The array is checked when the preference is built. On click its font names are
 * listed, and the chosen name is persisted. The loaded font replaces LocaleManager's cached Arabic
 * typeface, so later getTypefaceForLanguage(LANGUAGE_ARABIC) calls return it.
 */
package com.belteza.localemanager.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;

import com.belteza.localemanager.FontAttributes;
import com.belteza.localemanager.LocaleStyleable;
import com.belteza.localemanager.PreferenceLayouts;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;

public class ArabicFontPreference extends DialogPreference {
    private int fontListResId;

    public ArabicFontPreference(Context context, AttributeSet attrs) {
        this(context, attrs, FontAttributes.arabicFontPreferenceStyle);
    }

    public ArabicFontPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, defStyle);
    }

    public ArabicFontPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, LocaleStyleable.arabicFontPreference, defStyleAttr, 0);
        try {
            int fontListResId = typedArray.getResourceId(
                    LocaleStyleable.arabicFontPreferenceFonts, -1);
            // Opened and recycled only to check that the id names an array. A missing attribute
            // leaves -1, and the lookup then throws Resources.NotFoundException here rather than
            // on click.
            getContext().getResources().obtainTypedArray(fontListResId).recycle();
            this.fontListResId = fontListResId;
        } finally {
            typedArray.recycle();
        }

        setPositiveButtonText(null);
    }

    /**
     * Lists the fonts the "fonts" attribute names; the one chosen is kept under this preference's
     * key by its name and becomes the Arabic typeface.
     */
    @Override
    protected void onClick() {
        TypedArray fonts = getContext().getResources().obtainTypedArray(fontListResId);
        String[] names = new String[fonts.length()];
        int[] ids = new int[fonts.length()];
        for (int i = 0; i < names.length; i++) {
            ids[i] = fonts.getResourceId(i, 0);
            // The entry name is the resource's name without package or type, e.g. a font file
            // res/font/x.ttf gives "x".
            names[i] = getContext().getResources().getResourceEntryName(ids[i]);
        }
        fonts.recycle();
        // A setItems dialog closes as soon as an item is tapped, so the choice applies with no
        // confirm step.
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(names, (dialog, which) -> {
            persistString(names[which]);
            // Only views that look up the typeface afterwards get the new font, and
            // LocaleManager.getArabicTypeface still returns its own fixed font.
            LocaleManager.putCachedTypeface(Language.LANGUAGE_ARABIC, LocaleManager.loadTypeface(ids[which]));
        }).show();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {

    }

    @Override
    public CharSequence getTitle() {
        return "Select Arabic Font";
    }

    @Override
    public int getDialogLayoutResource() {
        return PreferenceLayouts.arabicFontPreference;
    }
}
