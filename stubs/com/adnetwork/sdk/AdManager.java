/*
 * A plain stand-in for the ad network's AdManager. No ads are fetched or shown: each call is
 * logged, so the app's code runs as it would with the real SDK.
 */
package com.adnetwork.sdk;

import android.content.Context;
import android.util.Log;

public class AdManager {
    private static final String TAG = "AdManager";

    public AdManager(Context context) {
        Log.i(TAG, "created for " + context.getPackageName());
    }

    public void setTestMode(boolean testMode) {
        Log.i(TAG, "test mode " + testMode);
    }

    public void start() {
        Log.i(TAG, "start");
    }

    public void showAd() {
        Log.i(TAG, "showAd");
    }
}
