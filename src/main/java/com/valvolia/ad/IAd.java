/*
 * Shows and hides banner or interstitial ads; a position is a cell of a three-by-three screen grid
 * or a game moment.
 */
package com.valvolia.ad;

public interface IAd {

    enum AD_MODE {
        BANNER, INTERSTITIAL
    }

    enum AD_POS {
        LEFT_TOP, MIDDLE_TOP, RIGHT_TOP,
        LEFT_MIDDLE, MIDDLE_MIDDLE, RIGHT_MIDDLE,
        LEFT_BOTTOM, MIDDLE_BOTTOM, RIGHT_BOTTOM,
        GAME_START, GAME_PAUSE, GAME_PASSLEVEL, GAME_CUSTOM, GAME_EXIT
    }

    void hideAd(AD_MODE adMode);

    void showAd(AD_MODE adMode, AD_POS adPos);

    void showAd(AD_MODE adMode, AD_POS adPos, IAdListener listener);
}
