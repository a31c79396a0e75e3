/*
 * OkHttp interceptor that copies every entry of a fixed header map onto each outgoing request
 * before passing it down the chain.
 */
package com.welnotix.templates.api;

import androidx.collection.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    protected ArrayMap<String, String> headers;

    public HeaderInterceptor(ArrayMap<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        for (String key : headers.keySet()) {
            // addHeader appends rather than replaces, so a header name already on the request is
            // sent twice.
            builder.addHeader(key, headers.get(key));
        }
        return chain.proceed(builder.build());
    }
}
