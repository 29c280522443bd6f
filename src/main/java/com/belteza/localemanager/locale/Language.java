package com.belteza.localemanager.locale;

/**
 * Each constant pairs an upper-case locale code with an English display name.
 */
public enum Language {

    LANGUAGE_ENGLISH("EN", "English"), LANGUAGE_URDU("UR", "Urdu"),
    LANGUAGE_TRANSLITERATION("TR", "Transliteration"), LANGUAGE_ARABIC("AR", "Arabic"),
    LANGUAGE_HINDI("HI", "Hindi"), LANGUAGE_MARATHI("MR", "Marathi"),
    LANGUAGE_GUJARATI("GU", "Gujarati"), LANGUAGE_TAMIL("TA", "Tamil"),
    LANGUAGE_TELUGU("TE", "Telugu"), LANGUAGE_BENGALI("BN", "Bengali"),
    LANGUAGE_MALAYALAM("ML", "Malayalam"), LANGUAGE_ALBANIAN("SQ", "Albanian"),
    LANGUAGE_PERSIAN("FA", "Persian"), LANGUAGE_MALAY("MS", "Malay"),
    LANGUAGE_NEPALI("NE", "Nepali"), LANGUAGE_PASHTO("PS", "Pashto"),
    LANGUAGE_RUSSIAN("RU", "Russian"), LANGUAGE_TURKISH("TUR", "Turkish"),
    LANGUAGE_UYGHUR("UG", "Uyghur"), LANGUAGE_FARSI("FA", "Farsi"),
    LANGUAGE_UZBEK("UZ", "Uzbek"), LANGUAGE_MANIPURI("MNI", "Manipuri"),
    LANGUAGE_ASSAMESE("AS", "Assamese");

    private String name;
    private String value;

    Language(String cValue, String cName) {
        this.value = cValue;
        this.name = cName;
    }

    public static Language fromCode(String code) {
        for (Language lang : Language.values()) {
            // The match is exact and case-sensitive, and the first declared constant wins. So "TR"
            // yields TRANSLITERATION (TURKISH is "TUR"), and "FA" yields PERSIAN. A null or unknown
            // code returns null.
            if (lang.value.equals(code)) {
                return lang;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }
}
