package com.google.firebase.s;

import com.google.android.gms.common.internal.n;

/**
 * Wraps a single token; equality, hash and text form all derive from that one field.
 */
public class b {
    private String a;

    public b(String token) {
        this.a = token;
    }

    @Override
    public boolean equals(Object object) {
        // Null or any other type is never equal.
        if (!(object instanceof b)) {
            return false;
        }
        b other = (b) object;
        return n.a(a, other.a);
    }

    @Override
    public int hashCode() {
        return n.b(a);
    }

    @Override
    public String toString() {
        n.a helper = n.c(this);
        helper.a("token", a);
        return helper.toString();
    }
}
