package com.google.firebase.t;

final class b implements com.google.firebase.components.g_2 {
    /**
     * One shared stateless instance; every call to b() returns this same object.
     */
    private static final b a = new b();

    private b() {
    }

    public static com.google.firebase.components.g_2 b() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e_2 container) {
        return new c(container.b(f_2.class), d_2.a());
    }
}
