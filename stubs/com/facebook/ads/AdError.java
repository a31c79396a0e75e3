package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code com.facebook.ads.AdError}: why no ad came.
 */
public class AdError {

    /** The stand-in never has an ad to give. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
