package com.welnotix.templates.utils;

public class Constants {

    // Largest video, in MB, that UploadActivity accepts.
    public static final int MAX_VIDEO_SIZE_MB = 50;
}
