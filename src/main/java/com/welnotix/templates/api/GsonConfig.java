/*
 * Builds a Gson that accepts loosely formed JSON: each GsonFactory keeps its own builder, and
 * createGson turns leniency on just before building.
 */
package com.welnotix.templates.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonConfig{
    public static class GsonFactory{
        GsonBuilder builder;
        public GsonFactory(){
            builder = new GsonBuilder();
        }

        public Gson createGson(){
            builder.setLenient();
            return builder.create();
        }
    }
}
