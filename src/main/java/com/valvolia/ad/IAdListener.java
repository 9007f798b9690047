/*
 * Callbacks for when an ad is shown and when it is hidden.
 */
package com.valvolia.ad;

public interface IAdListener {
    void onAdShow();

    void onAdHide();
}
