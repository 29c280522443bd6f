package com.belteza.localemanager;

/**
 * The ten digits 0 to 9 as the current language writes them.
 */
public final class DigitStrings {
    public static final int digits = R.array.digits;
}
