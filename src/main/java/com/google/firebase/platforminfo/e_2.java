package com.google.firebase.platforminfo;

public final class e_2 {
    // Returns null when the version class is missing at runtime
    public static String a() {
        // Only NoClassDefFoundError is caught; any other failure reaches the caller.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
