package com.TelvoNo.mix.ae;

import android.app.Activity;

/**
 * The game's door to {@link MixAd}: the activity and screen size MixAd lays the banner out by,
 * and the calls the game makes. Until MixAd.init() has run they do nothing.
 */
public class MixFacade {

    public static Activity activity = null;
    public static int screenW = 0;
    public static int screenH = 0;

    public static void showBanner(MixAd.BannerPos pos) {
        MixAd ad = MixAd.getInstance();
        if (ad != null) {
            ad.setBannerPos(pos);
            ad.showBanner();
        }
    }

    public static void hideBanner() {
        MixAd ad = MixAd.getInstance();
        if (ad != null)
            ad.hideBanner();
    }

    public static void showInterstitial() {
        MixAd ad = MixAd.getInstance();
        if (ad != null)
            ad.showInterstitial(1f);
    }
}
