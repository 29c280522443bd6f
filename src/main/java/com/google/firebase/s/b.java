package com.google.firebase.s;

import com.google.android.gms.common.internal.Objects;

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
        return Objects.equal(a, other.a);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a);
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", a);
        return helper.toString();
    }
}
