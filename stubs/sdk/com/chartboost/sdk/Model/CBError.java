// Stand-in for the Chartboost SDK's com.chartboost.sdk.Model.CBError.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INTERNET_UNAVAILABLE
    }
}
