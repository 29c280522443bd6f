package com.belteza.localemanager.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.belteza.localemanager.FontAttributes;
import com.belteza.localemanager.LocaleStyleable;
import com.belteza.localemanager.PreferenceLayouts;

/**
 * Dialog preference for picking an Arabic font; its dialog layout comes from PreferenceLayouts.
 */
public class ArabicFontPreference extends DialogPreference {

    public ArabicFontPreference(Context context, AttributeSet attrs) {
        this(context, attrs, FontAttributes.arabicFontPreferenceStyle);
    }

    public ArabicFontPreference(Context context, AttributeSet attrs, int defStyle) {
        // The style attribute id is also passed as the default style resource.
        this(context, attrs, defStyle, defStyle);
    }

    public ArabicFontPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Defaults come only from the style attribute here, since defStyleRes is 0.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, LocaleStyleable.arabicFontPreference, defStyleAttr, 0);
        try {
            // The fonts attribute is required. Without it the id is -1, and obtainTypedArray
            // throws Resources.NotFoundException.
            int fontListResId = typedArray.getResourceId(
                    LocaleStyleable.arabicFontPreferenceFonts, -1);
            getContext().getResources().obtainTypedArray(fontListResId);
        } finally {
            typedArray.recycle();
        }

        setPositiveButtonText(null);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default value is read as a string.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {

    }

    @Override
    public CharSequence getTitle() {
        // This is fixed English text, so it does not follow the saved language.
        return "Select Arabic Font";
    }

    @Override
    public int getDialogLayoutResource() {
        return PreferenceLayouts.arabicFontPreference;
    }
}
