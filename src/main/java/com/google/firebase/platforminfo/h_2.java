package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Dependency;

public class h_2 {

    public interface a<T> {
        String a(T t);
    }

    /**
     * Registers a fixed name/version pair with no dependencies.
     */
    public static com.google.firebase.components.Component<?> a(String name, String version) {
        return com.google.firebase.components.Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * The version comes from the Context later, so Context is declared as a dependency.
     */
    public static com.google.firebase.components.Component<?> b(String name, a<Context> extractor) {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(g_2.b(name, extractor));
        return builder.build();
    }
}
