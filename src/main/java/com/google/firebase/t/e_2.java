package com.google.firebase.t;

public final class e_2 {
    // Returns null when the version class is missing at runtime
    public static String a() {
        // Only NoClassDefFoundError is caught; any other failure reaches the caller.
        try {
            return i.e_2.j.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
