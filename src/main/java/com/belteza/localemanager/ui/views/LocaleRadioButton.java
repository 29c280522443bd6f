/*
 * Radio button that, when built, takes the typeface LocaleManager gives for the saved language.
 */
package com.belteza.localemanager.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.belteza.localemanager.locale.LocaleManager;

public class LocaleRadioButton extends AppCompatRadioButton {

    public LocaleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLocaleFont(context);
    }

    public LocaleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLocaleFont(context);
    }

    private void applyLocaleFont(Context context) {
        // Applied once, so a later language change reaches the button only if it is created again.
        LocaleManager.applyCurrentTypeface(this);
    }
}
