package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError: reported when an ad has no placement id.
 */
public class AdError {

    AdError() {
    }
}
