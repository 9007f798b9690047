// Stand-in for TalkingData's analytics agent com.tendcloud.tenddata.TCAgent (no registry serves
// it): events are dropped, nothing reaches a network.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {}
}
