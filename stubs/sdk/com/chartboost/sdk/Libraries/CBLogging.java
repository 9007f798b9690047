// Stand-in for the Chartboost SDK's com.chartboost.sdk.Libraries.CBLogging.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
