package com.welnotix.templates.utils;

public class Constants {

    // Largest video, in MB, that UploadActivity accepts.
    public static final int DEFAULT_VALUE = 50;
}
