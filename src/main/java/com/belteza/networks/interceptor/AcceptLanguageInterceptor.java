package com.belteza.networks.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import j.e0;
import j.g0;
import j.z;

import java.io.IOException;
import java.util.Locale;

/**
 * Interceptor to add header
 *
 */
public class AcceptLanguageInterceptor implements z {

    @Override
    public g0 a(@NonNull z.a chain) throws IOException {
        e0 request =  chain.n();
        // Any failure while rebuilding keeps the original request, so the chain always proceeds.
        try {
            e0.a builder = request.i();
            // The value is the default locale's display name, read again on every request.
            builder.g("accept-language", Locale.getDefault().getDisplayName());
            request = builder.b();
        } catch (Exception e) {
            Log.e("Interceptor", "Could not add Custom Headers Interceptor", e);
        }
        return chain.a(request);
    }
}
