package com.welnotix.templates.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonConfig{
    public static class ConfigFetcher{
        GsonBuilder client;
        public ConfigFetcher(){
            client = new GsonBuilder();
        }

        public Gson fetchConfig(){
            client.setLenient();
            return client.create();
        }
    }
}
