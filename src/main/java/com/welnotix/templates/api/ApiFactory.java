/*
 * Builds the Retrofit VideoApi client: JSON bodies go through Gson, and requests use the
 * application's shared OkHttpClient, so its headers, timeouts and TLS settings apply to every
 * call.
 */
package com.welnotix.templates.api;

import com.welnotix.templates.TheVideoStatusApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    public static VideoApi create() {

        return new Retrofit.Builder()
                .baseUrl("https://backend.example/public/com_welnotix_templates.php/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(TheVideoStatusApp.getInstance().getHttpClient())
                .build()
                .create(VideoApi.class);
    }
}
