package com.hl.nadwicenter;

public final class PreferenceStyleable {
    /**
     * Position in this array is the index used to read each styled value back.
     */
    public static final int[] attrs = {2130968634, 2130969292, 2130969302, 2130969671};
}
