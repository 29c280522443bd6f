package com.google.firebase.t;

import android.content.Context;

import com.google.firebase.components.n;

public class h_2 {

    public interface a<T> {
        String a(T t);
    }

    /**
     * Registers a fixed name/version pair with no dependencies.
     */
    public static com.google.firebase.components.d_2<?> a(String name, String version) {
        return com.google.firebase.components.d_2.g(f_2.a(name, version), f_2.class);
    }

    /**
     * The version comes from the Context later, so Context is declared as a dependency.
     */
    public static com.google.firebase.components.d_2<?> b(String name, a<Context> extractor) {
        com.google.firebase.components.d_2.b builder = com.google.firebase.components.d_2.h(f_2.class);
        builder.b(n.g(Context.class));
        builder.f(g_2.b(name, extractor));
        return builder.d();
    }
}
