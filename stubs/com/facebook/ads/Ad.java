package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code com.facebook.ads.Ad} (audience-network-sdk):
 * what the ad listeners are told about. Facebook's ad servers are not reachable here.
 */
public interface Ad {
}
