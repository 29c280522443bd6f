/*
 * Stores the chosen language code in the default shared preferences under "PREF_LANGUAGE", builds
 * contexts whose resources use that language, and picks fonts for it. Activities pass their base
 * context through wrapWithSavedLanguage, which reads the code and hands it to applyLocale. Views
 * call applyCurrentTypeface, which maps the code to a Language and looks up a typeface. Fonts are
 * loaded from FontResources into static fields on first request and reused afterwards.
 * Per-language choices sit in a shared cache that the Arabic font preference can overwrite.
 * saveLanguage only writes the code; it takes effect when a context is next wrapped.
 */
package com.belteza.localemanager.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.DefaultStrings;
import com.belteza.localemanager.DigitStrings;
import com.belteza.localemanager.FontResources;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocaleManager {
    /**
     * Maps Language to typeface, filled on first lookup by getTypefaceForLanguage or set directly
     * by putCachedTypeface. An entry put here takes precedence over the built-in choice for that
     * language. As a ConcurrentHashMap it rejects null keys.
     */
    private static final Map<Language, Typeface> typefaceCache = new ConcurrentHashMap<>();
    private static Typeface arabicTypeface, urduTypeface, typefaceD, typefaceE, typefaceF, typefaceG, typefaceH,
            typefaceI, typefaceV, typefaceK, typefaceL, typefaceM, typefaceN, typefaceO, typefaceP, typefaceQ,
            typefaceR, typefaceS, typefaceT, typefaceU;

    public static void putCachedTypeface(Language language, Typeface typeface) {
        typefaceCache.put(language, typeface);
    }

    public static void saveLanguage(String language) {
        // commit() writes synchronously, but the current locale is untouched until a context is
        // wrapped again, e.g. in an activity's attachBaseContext or onResume.
        PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext()).edit().putString("PREF_LANGUAGE", language).commit();
    }

    /**
     * Transliteration is shown as English for India, so "TR" becomes Locale("en", "IN"), and any
     * other code passes through with an empty country. language must not be null, since equals is
     * called on it.
     */
    public static Context createContextForLanguage(Context ctx, String language) {
        String country = "";
        if (language.equals(Language.LANGUAGE_TRANSLITERATION.getValue())) {
            language = Language.LANGUAGE_ENGLISH.getValue();
            country = "IN";
        }
        return applyLocale(ctx, language, country);
    }

    private static Context applyLocale(Context context, String language, String country) {
        // Locale lowercases the language, so a saved "UR" gives "ur" even though the codes are
        // stored upper-case.
        Locale myLocale = new Locale(language, country);
        Resources res = context.getResources();
        // A copy, so the context's current Configuration object is not modified in place on API N
        // and up.
        Configuration config = new Configuration(res.getConfiguration());
        // Changes the process-wide default, which other code such as RtlAwareActivity.onResume
        // reads back.
        Locale.setDefault(myLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(myLocale);
            LocaleList.setDefault(localeList);
            config.setLocale(myLocale);
            config.setLocales(localeList);
            // From N on, a new context is returned and the passed one keeps its old resources, so
            // callers must use the result.
            context = context.createConfigurationContext(config);
        } else {
            config.setLocale(myLocale);
            config.locale = myLocale;
            // Below N, the passed context's resources are updated in place and the same context is
            // returned.
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        return context;
    }

    public static Context wrapWithSavedLanguage(Context newBase) {
        // The saved code is read from the given context's default preferences, falling back to
        // DefaultStrings.defaultLanguage.
        return LocaleManager.createContextForLanguage(newBase, readSavedLanguage(newBase));
    }

    public static void applyCurrentTypeface(TextView textView) {
        textView.setTypeface(getCurrentTypeface());
    }

    /**
     * Rewrites each digit character through the DigitStrings.digits array and keeps other
     * characters as they are. With that array r, "A12" gives "A" + r[1] + r[2]. The array needs at
     * least ten entries, and an empty string gives an empty result.
     */
    public static String localizeDigits(Context c, String lang) {
        StringBuilder sb = new StringBuilder();
        String[] replacements = c.getResources().getStringArray(DigitStrings.digits);
        for (int i = 0; i < lang.length(); i++) {
            String replacement = lang.substring(i, i + 1);
            // isDigitsOnly uses Character.isDigit, so non-ASCII digits pass too, and
            // Integer.valueOf parses them to their 0 to 9 value.
            if (TextUtils.isDigitsOnly(replacement)) {
                replacement = replacements[Integer.valueOf(replacement)];
            }
            sb.append(replacement);
        }
        return sb.toString();
    }

    /**
     * Any failure while loading yields Typeface.DEFAULT, which the getters then keep, so a failed
     * font is not retried.
     */
    public static Typeface loadTypeface(int fontResId) {
        try {
            return ResourcesCompat.getFont(CommonApp.getAppContext(), fontResId);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    //region Typefaces Getters
    public static Typeface getArabicTypeface() {
        // Loaded on the first call and reused afterwards; the other single-font getters below
        // follow the same pattern.
        if (arabicTypeface == null) {
            arabicTypeface = loadTypeface(FontResources.arabic);
        }
        return arabicTypeface;
    }

    public static Typeface getTypefaceD() {
        if (typefaceD == null) {
            typefaceD = loadTypeface(FontResources.fontD);
        }
        return typefaceD;
    }

    public static Typeface getTypefaceE() {
        if (typefaceE == null) {
            typefaceE = loadTypeface(FontResources.fontE);
        }
        return typefaceE;
    }

    public static Typeface getTypefaceF() {
        if (typefaceF == null) {
            typefaceF = loadTypeface(FontResources.fontF);
        }
        return typefaceF;
    }

    public static Typeface getTypefaceG() {
        if (typefaceG == null) {
            typefaceG = loadTypeface(FontResources.fontG);
        }
        return typefaceG;
    }

    public static Typeface getTypefaceH() {
        if (typefaceH == null) {
            typefaceH = loadTypeface(FontResources.fontH);
        }
        return typefaceH;
    }

    public static Typeface getTypefaceI() {
        if (typefaceI == null) {
            typefaceI = loadTypeface(FontResources.fontI);
        }
        return typefaceI;
    }

    public static Typeface getUrduTypeface() {
        if (urduTypeface == null) {
            urduTypeface = loadTypeface(FontResources.urdu);
        }
        return urduTypeface;
    }

    public static String getSavedLanguage() {
        // Reads the same preference as readSavedLanguage, but through the application context, so
        // it needs no caller context.
        return PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext()).getString("PREF_LANGUAGE", CommonApp.getAppContext().getString(DefaultStrings.defaultLanguage));
    }

    public static String readSavedLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_LANGUAGE", context.getString(DefaultStrings.defaultLanguage));
    }

    public static Typeface getCurrentTypeface() {
        // The saved code becomes a Language via fromCode. A code matching no constant gives null,
        // and the cache lookup then throws NullPointerException.
        return getTypefaceForLanguage(Language.fromCode(getSavedLanguage()));
    }

    /**
     * Cached entries win, so a font set through putCachedTypeface replaces the Urdu, Arabic or
     * default choice. The first lookup for a language stores its result, so later calls skip the
     * branch.
     */
    public static Typeface getTypefaceForLanguage(Language language) {
        Typeface typeface = typefaceCache.get(language);
        if (typeface == null) {
            // Not cached yet: Urdu and Arabic get their own fonts, the rest the default one.
            if (language == Language.LANGUAGE_URDU) {
                typeface = getUrduTypeface();
            } else if (language == Language.LANGUAGE_ARABIC) {
                typeface = getArabicTypeface();
            } else {
                typeface = Typeface.DEFAULT;
            }
            putCachedTypeface(language, typeface);
        }
        return typeface;
    }

    public static Typeface getTypefaceO() {
        if (typefaceO == null) {
            typefaceO = loadTypeface(FontResources.fontO);
        }
        return typefaceO;
    }

    public static Typeface getTypefaceP() {
        if (typefaceP == null) {
            typefaceP = loadTypeface(FontResources.fontP);
        }
        return typefaceP;
    }

    public static Typeface getTypefaceQ() {
        if (typefaceQ == null) {
            typefaceQ = loadTypeface(FontResources.fontQ);
        }
        return typefaceQ;
    }

    public static Typeface getTypefaceR() {
        if (typefaceR == null) {
            typefaceR = loadTypeface(FontResources.fontR);
        }
        return typefaceR;
    }

    public static Typeface getTypefaceS() {
        if (typefaceS == null) {
            typefaceS = loadTypeface(FontResources.fontS);
        }
        return typefaceS;
    }

    public static Typeface getTypefaceT() {
        if (typefaceL == null) {
            typefaceL = loadTypeface(FontResources.fontT);
        }
        return typefaceL;
    }

    public static Typeface getTypefaceU() {
        if (typefaceK == null) {
            typefaceK = loadTypeface(FontResources.fontU);
        }
        return typefaceK;
    }

    public static Typeface getTypefaceV() {
        if (typefaceV == null) {
            typefaceV = loadTypeface(FontResources.fontV);
        }
        return typefaceV;
    }

    public static Typeface getTypefaceW() {
        if (typefaceM == null) {
            typefaceM = loadTypeface(FontResources.fontW);
        }
        return typefaceM;
    }

    public static Typeface getTypefaceX() {
        if (typefaceN == null) {
            typefaceN = loadTypeface(FontResources.fontX);
        }
        return typefaceN;
    }

    public static Typeface getTypefaceY() {
        if (typefaceU == null) {
            typefaceU = loadTypeface(FontResources.fontY);
        }
        return typefaceU;
    }

    public static Typeface getTypefaceZ() {
        if (typefaceT == null) {
            typefaceT = loadTypeface(FontResources.fontZ);
        }
        return typefaceT;
    }
    //endregion
}
