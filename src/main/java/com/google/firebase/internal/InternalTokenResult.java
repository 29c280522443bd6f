/*
 * Value object wrapping one token string, with equality, hash and string form all based on that
 * token alone.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.internal.Objects;

public class InternalTokenResult {
    private String token;

    public InternalTokenResult(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null, and accepts subclasses.
        if (!(object instanceof InternalTokenResult)) {
            return false;
        }
        InternalTokenResult other = (InternalTokenResult) object;
        return Objects.equal(token, other.token);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(token);
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        // The string form includes the raw token value.
        helper.add("token", token);
        return helper.toString();
    }
}
