/*
 * Application object holding process-wide state: the static instance that activities use for
 * network checks and strings, a lazily built OkHttpClient and Gson, and OneSignal set up when the
 * process starts.
 */
package com.welnotix.templates;

import okhttp3.OkHttpClient;

import android.app.Application;
import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.multidex.MultiDex;

import com.welnotix.templates.api.GsonConfig;
import com.welnotix.templates.api.HttpClientConfig;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Application class for initialize HTTP client request
 */
public class TheVideoStatusApp extends Application {

    /**
     * Set in onCreate and null before that, so getInstance works only after Application.onCreate
     * has run.
     */
    private static TheVideoStatusApp instance;
    private OkHttpClient httpClient;
    private Gson gson;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so secondary dex files are loaded before any other
        // application code runs.
        MultiDex.install(this);
    }

    /**
     * Built on the first call and reused after that; every request sends JSON Content-Type and
     * "Connection: close", read and write timeouts are 60 seconds, and host names are checked by
     * the HttpsURLConnection default verifier.
     */
    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            HttpClientConfig.ClientBuilder builder = new HttpClientConfig.ClientBuilder();
            ArrayMap<String, String> headers = new ArrayMap<>();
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

    /**
     * Created on the first call through the app's GsonFactory and reused after that.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new GsonConfig.GsonFactory().createGson();
        }
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // OneSignal starts without a location prompt, shows notifications as system notifications
        // even while the app is in front, and unsubscribes when the user turns notifications off.
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
