/*
 * Fluent wrapper around OkHttpClient.Builder. The constructor turns on retry after connection
 * failure and sets a 90-second read timeout. Each setter forwards to the wrapped builder and
 * returns this, so calls can be chained, and build() then produces the client. Setters may come in
 * any order before build(), and a later setReadTimeout call replaces the 90-second default.
 */
package com.welnotix.templates.api;

import androidx.collection.ArrayMap;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;

public class HttpClientConfig {
    public static class ClientBuilder {
        private OkHttpClient.Builder clientBuilder;

        public ClientBuilder() {
            clientBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
            setReadTimeout(90, TimeUnit.SECONDS);
        }

        public ClientBuilder useSystemTrust() {
            SslUtils.applySystemTrust(clientBuilder);
            return this;
        }

        public ClientBuilder setReadTimeout(long timeout, TimeUnit unit) {
            clientBuilder.readTimeout(timeout, unit);
            return this;
        }

        public ClientBuilder addHeaders(ArrayMap<String, String> headers) {
            // Each call adds another interceptor, so calling addHeaders twice sends the headers
            // from both maps.
            clientBuilder.addInterceptor(new HeaderInterceptor(headers));
            return this;
        }

        public ClientBuilder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            clientBuilder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        public OkHttpClient build() {
            return clientBuilder.build();
        }

        public ClientBuilder setWriteTimeout(long timeout, TimeUnit unit) {
            clientBuilder.writeTimeout(timeout, unit);
            return this;
        }
    }
}
