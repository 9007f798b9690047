// Stand-in for the Chartboost SDK's com.chartboost.sdk.Chartboost (no registry serves it). Nothing
// reaches a network, so an interstitial never loads and the delegate hears the failure.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class Chartboost {
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {}

    public static void setImpressionsUseActivities(boolean useActivities) {}

    public static void setLoggingLevel(CBLogging.Level level) {}

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void onCreate(Activity activity) {}

    public static void onDestroy(Activity activity) {}

    public static void showInterstitial(String location) {
        if (delegate != null)
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
    }
}
