/*
 * Installs on an OkHttp builder a TLS socket factory whose certificate checks come from the
 * platform's default trust store.
 */
package com.welnotix.templates.api;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslUtils {

    // Uses the platform's default trust store for certificate validation.
    public static void applySystemTrust(OkHttpClient.Builder clientBuilder) {
        try {

            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system's default CA set.
            trustManagerFactory.init((KeyStore) null);

            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            // OkHttp needs the trust manager alongside the socket factory, so the first manager
            // returned by the default factory is cast to X509TrustManager and passed in.
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);

        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so building the client stops instead of
            // going on without this trust setup.
            throw new RuntimeException(e);
        }

    }
}
