package com.google.firebase.platforminfo;

import android.content.Context;

final class g_2 implements com.google.firebase.components.ComponentFactory {
    private final String a;
    private final h_2.a b;

    private g_2(String name, h_2.a extractor) {
        this.a = name;
        this.b = extractor;
    }

    public static com.google.firebase.components.ComponentFactory b(String name, h_2.a extractor) {
        return new g_2(name, extractor);
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer container) {
        // The name is fixed at creation; the version is read from the container's Context on every
        // call.
        return LibraryVersion.create(this.a, this.b.a((Context) container.get(Context.class)));
    }
}
