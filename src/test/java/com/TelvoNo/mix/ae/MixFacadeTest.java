/*
 * Robolectric test that creates an activity, gives MixFacade its size, initialises MixAd and finds
 * the banner AdView in the window. It then moves the banner to three positions and checks its x
 * and y for each. After every call the main looper is drained so that posted layout work has run.
 */
package com.TelvoNo.mix.ae;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers give an 800x480 dp landscape screen at mdpi, where one dp is one pixel, matching
 * screenW and screenH.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MixFacadeTest {

    /**
     * Depth-first search of the view tree; returns the first AdView found, or null.
     */
    private static AdView find(View v) {
        if (v instanceof AdView)
            return (AdView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdView a = find(((ViewGroup) v).getChildAt(i));
                if (a != null)
                    return a;
            }
        return null;
    }

    private static void show(MixAd.BannerPos pos) {
        MixFacade.showBanner(pos);
        // Runs the work posted to the main thread before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLandsWhereItsPositionSays() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MixFacade.activity = a;
        MixFacade.screenW = 800;
        MixFacade.screenH = 480;
        MixAd.init();
        shadowOf(Looper.getMainLooper()).idle();
        // BANNER is 320x50 dp, so 320x50 px at mdpi.
        int w = AdSize.BANNER.getWidthInPixels(a), h = AdSize.BANNER.getHeightInPixels(a);
        AdView banner = find(a.getWindow().getDecorView());
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the view's own wanted
        // width.
        banner.measure(0, 0);
        assertEquals(w, banner.getMeasuredWidth());

        show(MixAd.BannerPos.RIGHT_BOTTOM);
        // With w=320 and h=50: x = 800-320 = 480, y = 480-50 = 430.
        assertEquals(800 - w, banner.getX(), 0);
        assertEquals(480 - h, banner.getY(), 0);
        show(MixAd.BannerPos.MIDDLE_TOP);
        // Centred: (800-320)/2 = 240.
        assertEquals((800 - w) / 2f, banner.getX(), 0);
        assertEquals(0, banner.getY(), 0);
        show(MixAd.BannerPos.LEFT_MIDDLE);
        assertEquals(0, banner.getX(), 0);
        // Centred: (480-50)/2 = 215.
        assertEquals((480 - h) / 2f, banner.getY(), 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
