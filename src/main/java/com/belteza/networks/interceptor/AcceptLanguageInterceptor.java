/*
 * Adds an accept-language header with the default locale's language tag, such as "en-US", to each
 * request before it is sent. header() replaces any earlier value.
 */
package com.belteza.networks.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

/**
 * Interceptor to add header
 *
 */
public class AcceptLanguageInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request =  chain.request();
        // If building the new request fails, the original request is sent unchanged and the error
        // is logged.
        try {
            Request.Builder builder = request.newBuilder();
            // The value is the default locale's language tag, read again on every request.
            builder.header("accept-language", Locale.getDefault().toLanguageTag());
            request = builder.build();
        } catch (Exception e) {
            Log.e("Interceptor", "Could not add Custom Headers Interceptor", e);
        }
        return chain.proceed(request);
    }
}
