/*
 * Adds an Application header and a Locale header to every request that passes through the OkHttp
 * chain. The values are read once from string resources when the interceptor is built.
 */
package com.ixvavan.rest;

import android.content.Context;

import com.ixvavan.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the backend which application and locale each request comes from.
 */
public class RestRequestInterceptor implements Interceptor {

    private final String application;
    private final String locale;

    public RestRequestInterceptor(Context context) {
        this.application = context.getString(R.string.rest_header_application);
        this.locale = context.getString(R.string.locale_name);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any value already set under the same name, so each request carries one
        // of each.
        return chain.proceed(chain.request().newBuilder()
                .header("Application", application)
                .header("Locale", locale)
                .build());
    }
}
