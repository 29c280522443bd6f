package com.hl.nadwicenter;

public final class PreferenceStyleable {
    /**
     * Position in this array is the index used to read each styled value back.
     */
    public static final int[] attrs = R.styleable.SeekBarDialogPreference;
}
