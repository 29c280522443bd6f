package com.belteza.localemanager;

/**
 * The language used until the user saves one: an upper-case Language code.
 */
public final class DefaultStrings {
    public static final int defaultLanguage = R.string.default_language;
}
