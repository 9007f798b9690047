/*
 * Checks that HualeFacade reports a billing dialog's buttons to the payment callback and a pause
 * ad's show and hide to its listener, by pressing or cancelling the newest Robolectric alert
 * dialog.
 */
package com.valvolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.fee.IPaymentResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HualeFacadeTest {
    /**
     * A new list for each test, since JUnit builds a new instance per test method.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Each call attaches the facade to a new Robolectric activity before billing; the first idle
     * lets the dialog appear, the second lets the button's result reach the callback.
     */
    private void pressBillingButton(int billingId, int button) {
        HualeFacade f = HualeFacade.Instance();
        f.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        f.setPaymentCallback(new IPaymentResult() {
            public void onSuccess(int id) { results.add("success " + id); }
            public void onCancel(int id) { results.add("cancel " + id); }
        });
        f.doBilling(billingId);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okReportsSuccess() {
        pressBillingButton(5, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("success 5"), results);
    }

    @Test
    public void cancelReportsCancel() {
        pressBillingButton(6, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("cancel 6"), results);
    }

    @Test
    public void pauseAdClosedWithBackReportsHide() {
        HualeFacade f = HualeFacade.Instance();
        f.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        f.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_PAUSE, new IAdListener() {
            public void onAdShow() { results.add("show"); }
            public void onAdHide() { results.add("hide"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog, as the back key does, must report hide after the show.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "hide"), results);
    }
}
