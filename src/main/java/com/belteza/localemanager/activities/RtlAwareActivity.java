/*
 * Keeps each activity in the saved language: the base context is wrapped with that locale on
 * attach, and on resume the saved language is reapplied and the window's layout direction is set
 * to RTL for Arabic or Urdu, LTR otherwise.
 */
package com.belteza.localemanager.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.belteza.common.ui.base.BaseActivity;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;

import java.util.Locale;

public class RtlAwareActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called for its side effect, which resets the default Locale to the saved language.
        LocaleManager.wrapWithSavedLanguage(this);
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onResume() {
        LocaleManager.wrapWithSavedLanguage(this);
        // The previous call sets the default Locale first; a saved "UR" yields language "ur",
        // which equalsIgnoreCase matches.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(Language.LANGUAGE_ARABIC.getValue()) ||
                Locale.getDefault().getLanguage().equalsIgnoreCase(Language.LANGUAGE_URDU.getValue())) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        super.onResume();
    }
}
