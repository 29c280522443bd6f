package com.google.firebase.t;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class c implements i_2 {
    private final String a;
    private final d_2 b_3;

    c(Set<f_2> libraryVersions, d_2 registrar) {
        // Library versions are joined once here; later changes to that set never reach this
        // string.
        this.a = d(libraryVersions);
        this.b_3 = registrar;
    }

    public static com.google.firebase.components.d_2<i_2> b() {
        com.google.firebase.components.d_2.b builder = com.google.firebase.components.d_2.a(i_2.class);
        builder.b(n.h(f_2.class));
        builder.f(b.b());
        return builder.d();
    }

    // Joins the versions as "name/version" entries separated by single spaces
    private static String d(Set<f_2> versions) {
        // Entries follow the set's iteration order, so ("x","1") and ("y","2") give "x/1 y/2"; an
        // empty set gives "".
        StringBuilder sb = new StringBuilder();
        Iterator<f_2> iterator = versions.iterator();
        while (iterator.hasNext()) {
            f_2 version = iterator.next();
            sb.append(version.b());
            sb.append('/');
            sb.append(version.c());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String a() {
        // Registrar entries are read on every call and appended after one space.
        if (b_3.b().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + d(this.b_3.b());
    }
}
