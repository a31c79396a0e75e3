package com.welnotix.templates;

import a.x;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.welnotix.templates.api.GsonConfig;
import com.welnotix.templates.api.HttpClientConfig;
import com.google.a.f;
import com.onesignal.bd;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Application class for initialize HTTP client request
 */
public class TheVideoStatusApp extends Application {

    private static TheVideoStatusApp instance;
    private x httpClient;
    private f gson;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public x getHttpClient() {
        if (httpClient == null) {
            HttpClientConfig.ClientBuilder builder = new HttpClientConfig.ClientBuilder();
            androidx.b.a_2<String, String> headers = new androidx.b.a_2<>();
            headers.put("Content-Type", "application/json");
            headers.put("Connection", "close");
            builder.addHeaders(headers);
            httpClient = builder.setWriteTimeout(60, TimeUnit.SECONDS)
                    .setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .setReadTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public f getGson() {
        if (gson == null) {
            gson = (new GsonConfig.ConfigFetcher()).fetchConfig();
        }
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        bd.b(this)
                .a(false)
                .a(bd.n.Notification).b(true)
                .a();
    }
}
