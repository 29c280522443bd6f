package com.belteza.common.util;

/**
 * Request codes by name: each name always gives the same code, within the 16 bits that
 * FragmentActivity allows.
 */
public final class RequestCodes {
    private RequestCodes() {
    }

    public static int getCode(String name) {
        return name.hashCode() & 0xFFFF;
    }
}
