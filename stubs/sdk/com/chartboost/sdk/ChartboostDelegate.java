// Stand-in for the Chartboost SDK's com.chartboost.sdk.ChartboostDelegate.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}
}
