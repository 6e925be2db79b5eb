/*
 * A plain stand-in for the AdSdk floating ad. No ad is fetched or shown: each call is logged, so
 * the app's code runs as it would with the real SDK.
 */
package com.iinmobi.adsdklib;

import android.content.Context;
import android.util.Log;

public final class AdSdk {
    private static final String TAG = "AdSdk";

    private AdSdk() {
    }

    public static void initSdk(Context context) {
        Log.i(TAG, "initSdk for " + context.getPackageName());
    }

    public static void dismissFloat(Context context) {
        Log.i(TAG, "dismissFloat for " + context.getPackageName());
    }
}
