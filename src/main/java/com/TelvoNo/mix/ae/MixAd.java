/*
 * Runs banner and interstitial ads for the activity held in MixFacade, using Chartboost when the
 * static usecb flag is set and AdMob otherwise. init builds the single instance, whose constructor
 * measures the banner and posts setup to the UI thread, so the static ids and flags must be filled
 * in before init. The public calls showBanner, hideBanner, showInterstitial and setBannerPos each
 * post their work to the UI thread and share the banner view, its container layout and its layout
 * params. bringToFront re-attaches and raises the banner. When useRid or useR2id is above zero, ad
 * events are also reported through TCAgent.
 */
package com.TelvoNo.mix.ae;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Method;
import java.util.Random;

public class MixAd {

    /**
     * Replaces any earlier instance. The constructor reads MixFacade.activity to size the banner
     * and start setup, so the activity has to be set before this is called.
     */
    public static void init() {
        instance = new MixAd();
    }

    public static MixAd instance = null;
    public static MixAd getInstance(){
        return instance;
    }
    
    /**
     * These pick which ad unit set is used. useRid below zero selects bid and iid; otherwise
     * useR2id below zero selects rbid and riid; otherwise r2bid and r2iid are used. Either value
     * above zero also turns on TCAgent event reporting throughout the class.
     */
    public static int useRid = -1;
    public static int useR2id = -1;

    /**
     * Read when setup runs, to choose Chartboost or AdMob, and read again on every
     * showInterstitial and destroyAds call, so changing it after init mixes the two paths.
     */
    public static boolean usecb = false;
    /**
     * Epoch milliseconds compared with System.currentTimeMillis in setupChartboost. From this
     * moment on, and only when useRid is zero or above, the rcbk/rcbs credentials replace cbk/cbs.
     */
    public static long delayMillions = 1433800000000L;
    public static String cbk = "";
    public static String cbs = "";
    public static String bid = "";//banner
    public static String iid = "";//interstitial

    public static String rcbk = "";
    public static String rcbs = "";
    public static String rbid = "";//banner
    public static String riid = "";//interstitial

    public static String r2bid = "";//banner
    public static String r2iid = "";//interstitial

    private AdView bView = null;
    private InterstitialAd interstitial = null;

    private Random rand = new Random();
    /**
     * Counts interstitial load failures in a row. It is reset by a successful load and by each
     * showInterstitial call, and it limits the automatic reloads in onAdFailedToLoad.
     */
    private int interstitialFailures = 0;

    /**
     * The banner size in pixels for the current activity. It sizes bLP and is subtracted from the
     * screen size in setBannerPos.
     */
    private int bW = 0;//banner width
    private int bH = 0;//banner height

    public static String tag = "BufferQuaue";

    /**
     * Set by reflection in the constructor. When it is true, setBannerPos moves the banner with
     * setX/setY instead of layout margins.
     */
    private boolean canUseXY = false;
    private RelativeLayout layout = null;
    private RelativeLayout.LayoutParams layoutLP = null;
    private RelativeLayout.LayoutParams bLP = null;

    public MixAd() {
        canUseXY = false;
        // Scans View's public methods by name. Finding either setX or setY ends the scan and is
        // taken to mean both are present.
        Method[] methods = View.class.getMethods();
        for (int i = methods.length - 1; i >= 0; i--) {
            String mName = methods[i].getName();
            if (mName.equals("setX") || mName.equals("setY")) {
                canUseXY = true;
                break;
            }
        }

        bW = AdSize.BANNER.getWidthInPixels(MixFacade.activity);
        bH = AdSize.BANNER.getHeightInPixels(MixFacade.activity);

        // Setup is posted to the UI thread, so bView and interstitial stay null until it runs;
        // until then the banner calls and the AdMob interstitial calls do nothing.
        setupAds();
    }

    private void setupAds() {
        if (MixFacade.activity != null) {
            MixFacade.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(tag, "setup ad now");

                    // Any exception during setup is logged and swallowed, so the ad objects are
                    // left in whatever state setup had reached.
                    try {
                        if (usecb) {
                            setupChartboost();
                            Log.d(tag, "setup chartboost completed");
                        } else {
                            setupAdMob();
                            Log.d(tag, "setup admob completed");
                        }
                    } catch (Exception e) {
                        Log.d(tag, "setup ad error, msg as follow: ");
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void setupAdMob() {

        // A full-screen RelativeLayout is laid over the activity content to hold the banner. This
        // lets the banner float above the app's own views and sit at any position.
        layout = new RelativeLayout(MixFacade.activity);
        layoutLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        MixFacade.activity.addContentView(layout, layoutLP);

        bView = new AdView(MixFacade.activity);
        // The unit id is fixed here from useRid/useR2id as they are when setup runs, before any
        // loadAd call.
        setBannerUnitId();
        bView.setAdSize(AdSize.BANNER);
        bView.setVisibility(View.VISIBLE);

        // This single params object is shared with bringToFront and setBannerPos. Margin changes
        // made to it therefore carry over into every later re-add of the banner.
        bLP = new RelativeLayout.LayoutParams(bW, bH);
        bView.setLayoutParams(bLP);

        bView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (bView != null) {
                    Log.d(tag, "banner onAdLoaded");
                    if (useRid > 0 || useR2id > 0) {
                        TCAgent.onEvent(MixFacade.activity, "onAdLoaded", "Banner");
                    }

                    // A banner hidden by hideBanner stays hidden when a refresh loads.
                    if (bView.getVisibility() == View.VISIBLE)
                        bringToFront();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Log.d(tag, "banner onAdClosed");

                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdClosed", "Banner");
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                Log.d(tag, "banner onAdOpened");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdOpened", "Banner");
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Log.d(tag, "banner onAdLeftApplication");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdLeftApplication", "Banner");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.d(tag, "banner onAdFailedToLoad");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdFailedToLoad", "Banner");
                }
            }
        });

        layout.addView(bView);

        // Created here but not loaded. The first load request comes from showInterstitial when no
        // ad is ready.
        interstitial = new InterstitialAd(MixFacade.activity);

        setInterstitialUnitId();

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.d(tag, "interstitial onAdLoaded");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdLoaded", "插屏");
                }

                // A success clears the retry count. The ad is then shown at once, so an
                // interstitial requested by showInterstitial appears as soon as it arrives.
                interstitialFailures = 0;

                if (interstitial != null) {
                    Log.d(tag, "banner onAdFailedToLoad");
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.d(tag, "interstitial onAdFailedToLoad");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdFailedToLoad", "插屏");
                }

                // retry a limited number of times, except for error code 2
                if (interstitialFailures < 2 && errorCode != 2) {
                    loadInterstitial();
                }
                interstitialFailures++;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Log.d(tag, "interstitial onAdClosed");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdClosed", "插屏");
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Log.d(tag, "interstitial onAdLeftApplication");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdLeftApplication", "插屏");
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                Log.d(tag, "interstitial onAdOpened");
                if (useRid > 0 || useR2id > 0) {
                    TCAgent.onEvent(MixFacade.activity, "onAdOpened", "插屏");
                }
            }
        });
    }

    private void setupChartboost() {
        // The alternate credentials are used only when useRid is zero or above and the clock has
        // reached delayMillions. In every other case the default cbk/cbs pair is used.
        if (useRid >= 0 && System.currentTimeMillis() >= delayMillions) {
            Chartboost.startWithAppId(MixFacade.activity, rcbk, rcbs);
        } else {
            Chartboost.startWithAppId(MixFacade.activity, cbk, cbs);
        }
        Chartboost.setImpressionsUseActivities(false);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        // Only interstitial load failures are overridden, and they are only logged with the
        // location and error name.
        Chartboost.setDelegate(new ChartboostDelegate() {

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                Log.d(tag, "INTERSTITIAL '" + location + "' REQUEST FAILED - " + error.name());
            }
        });

        Chartboost.onCreate(MixFacade.activity);
    }

    public void showBanner() {
        if (MixFacade.activity != null) {
            if (bView != null) {
                MixFacade.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(tag, "load banner");

                        // bringToFront re-adds and shows the banner first, which undoes
                        // hideBanner. Every call then makes a fresh ad request, even if a banner
                        // is already loaded.
                        bringToFront();
                        bView.loadAd(new AdRequest.Builder().build());
                        if (useRid > 0 || useR2id > 0) {
                            TCAgent.onEvent(MixFacade.activity, "请求广告", "Banner");
                        }
                    }
                });
            }
        }
    }

    public void hideBanner() {
        if (MixFacade.activity != null) {
            if (bView != null) {
                MixFacade.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(tag, "hide banner");

                        // Both the container and the banner become invisible. Only bringToFront,
                        // reached through showBanner, setBannerPos or a load while the banner is
                        // visible, makes them visible again.
                        layout.setVisibility(View.INVISIBLE);
                        bView.setVisibility(View.INVISIBLE);

                        if (useRid > 0 || useR2id > 0) {
                            TCAgent.onEvent(MixFacade.activity, "隐藏广告", "Banner");
                        }
                    }
                });
            }
        }
    }

    /**
     * rate works as a probability, because nextFloat returns a value in [0, 1). A rate of 0.3
     * passes about 30% of calls, 0 never passes, and 1 or more always passes.
     */
    public void showInterstitial(final float rate) {
        if (MixFacade.activity != null && rand.nextFloat() < rate) {
            MixFacade.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (usecb) {
                        Chartboost.showInterstitial("Default");
                        Log.d(tag, "show or load chartboost iA");
                    } else {
                        if (interstitial != null) {
                            // Resetting the count gives each call its own full retry budget in
                            // onAdFailedToLoad.
                            interstitialFailures = 0;

                            if (interstitial.isLoaded()) {
                                interstitial.show();
                                Log.d(tag, "show iA now");
                                if (useRid > 0 || useR2id > 0) {
                                    TCAgent.onEvent(MixFacade.activity, "展示广告", "插屏");
                                }
                            } else {
                                // When no ad is ready, a load is started, and the listener's
                                // onAdLoaded shows the ad when it arrives, not this method.
                                loadInterstitial();
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * The request is always posted to the UI thread, including when it is called from the failure
     * listener, so it is built and sent there.
     */
    private void loadInterstitial() {
        if (MixFacade.activity != null) {
            if (interstitial != null) {
                MixFacade.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        interstitial.loadAd(new AdRequest.Builder().build());
                        Log.d(tag, "load iA");

                        if (useRid > 0 || useR2id > 0) {
                            TCAgent.onEvent(MixFacade.activity, "请求广告", "插屏");
                        }
                    }
                });

            }
        }
    }

    /**
     * Uses the same selection as setBannerUnitId. For example, useRid 1 with useR2id -1 picks
     * riid, and useRid 1 with useR2id 0 picks r2iid.
     */
    private void setInterstitialUnitId() {
        if (interstitial != null) {
            if (useRid < 0) {
                interstitial.setAdUnitId(iid);
            } else if (useR2id < 0) {
                interstitial.setAdUnitId(riid);
            } else {
                interstitial.setAdUnitId(r2iid);
            }
        }
    }

    private void setBannerUnitId() {
        if (bView != null) {
            if (useRid < 0) {
                bView.setAdUnitId(bid);
            } else if (useR2id < 0) {
                bView.setAdUnitId(rbid);
            } else {
                bView.setAdUnitId(r2bid);
            }
        }
    }


    /**
     * With no activity, the references are just dropped. Otherwise, on the UI thread, the banner
     * is destroyed, Chartboost is told when it is in use, and both instance and MixFacade.activity
     * are cleared. A new activity must therefore be set before init is called again.
     */
    public void destroyAds() {
        if (MixFacade.activity == null) {
            if (bView != null) {
                bView = null;
            }
            if (interstitial != null) {
                interstitial = null;
            }
            instance = null;
        } else {
            MixFacade.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (bView != null) {
                        bView.destroy();
                        bView = null;
                        Log.d(tag, "destroy banner now");
                    }

                    if (interstitial != null) {
                        interstitial = null;
                        Log.d(tag, "destroy iA now");
                    }

                    if (usecb) {
                        Chartboost.onDestroy(MixFacade.activity);
                    }

                    instance = null;
                    MixFacade.activity = null;
                }
            });
        }
    }

    /**
     * Nine anchor points, named column then row. setBannerPos resolves them against
     * MixFacade.screenW and screenH and the banner size.
     */
    public enum BannerPos {
        LEFT_TOP, MIDDLE_TOP, RIGHT_TOP,
        LEFT_MIDDLE, MIDDLE_MIDDLE, RIGHT_MIDDLE,
        LEFT_BOTTOM, MIDDLE_BOTTOM, RIGHT_BOTTOM,
    }

    public String testId = "success";

    public void setBannerPos(final BannerPos pos) {
        if (MixFacade.activity != null && bView != null) {
            MixFacade.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (canUseXY) {
                        switch (pos) {
                            case LEFT_TOP:
                                bView.setX(0);
                                bView.setY(0);
                                break;
                            case MIDDLE_TOP:
                                // Centring uses half the free space. With screenW 720 and bW 320,
                                // x is (720 - 320) * 0.5 = 200.
                                bView.setX((MixFacade.screenW - bW) * 0.5f);
                                bView.setY(0);
                                break;
                            case RIGHT_TOP:
                                bView.setX(MixFacade.screenW - bW);
                                bView.setY(0);
                                break;
                            case LEFT_MIDDLE:
                                bView.setX(0);
                                bView.setY((MixFacade.screenH - bH) * 0.5f);
                                break;
                            case MIDDLE_MIDDLE:
                                bView.setX((MixFacade.screenW - bW) * 0.5f);
                                bView.setY((MixFacade.screenH - bH) * 0.5f);
                                break;
                            case RIGHT_MIDDLE:
                                bView.setX(MixFacade.screenW - bW);
                                bView.setY((MixFacade.screenH - bH) * 0.5f);
                                break;
                            case LEFT_BOTTOM:
                                bView.setX(0);
                                bView.setY(MixFacade.screenH - bH);
                                break;
                            case MIDDLE_BOTTOM:
                                bView.setX((MixFacade.screenW - bW) * 0.5f);
                                bView.setY(MixFacade.screenH - bH);
                                break;
                            case RIGHT_BOTTOM:
                                bView.setX(MixFacade.screenW - bW);
                                bView.setY(MixFacade.screenH - bH);
                                break;
                        }
                    } else {
                        switch (pos) {
                            case LEFT_TOP:
                                // Without setX/setY, the banner is pinned by margins on the far
                                // sides as well. For example, LEFT_TOP on a 720x1280 screen with a
                                // 320x50 banner gives margins 0, 0, 400, 1230.
                                bLP.setMargins(0, 0, MixFacade.screenW - bW, MixFacade.screenH - bH);
                                break;
                            case MIDDLE_TOP:
                                // Centring here uses integer division. With 401 free pixels, each
                                // side gets 200 and one pixel is left unassigned.
                                bLP.setMargins((MixFacade.screenW - bW) / 2, 0, (MixFacade.screenW - bW) / 2, MixFacade.screenH - bH);
                                break;
                            case RIGHT_TOP:
                                bLP.setMargins(MixFacade.screenW - bW, 0, 0, MixFacade.screenH - bH);
                                break;
                            case LEFT_MIDDLE:
                                bLP.setMargins(0, (MixFacade.screenH - bH) / 2, MixFacade.screenW - bW, (MixFacade.screenH - bH) / 2);
                                break;
                            case MIDDLE_MIDDLE:
                                bLP.setMargins((MixFacade.screenW - bW) / 2, (MixFacade.screenH - bH) / 2, (MixFacade.screenW - bW) / 2, (MixFacade.screenH - bH) / 2);
                                break;
                            case RIGHT_MIDDLE:
                                bLP.setMargins(MixFacade.screenW - bW, (MixFacade.screenH - bH) / 2, 0, (MixFacade.screenH - bH) / 2);
                                break;
                            case LEFT_BOTTOM:
                                bLP.setMargins(0, MixFacade.screenH - bH, MixFacade.screenW - bW, 0);
                                break;
                            case MIDDLE_BOTTOM:
                                bLP.setMargins((MixFacade.screenW - bW) / 2, MixFacade.screenH - bH, (MixFacade.screenW - bW) / 2, 0);
                                break;
                            case RIGHT_BOTTOM:
                                bLP.setMargins(MixFacade.screenW - bW, MixFacade.screenH - bH, 0, 0);
                                break;
                        }

                        // The changed params are assigned again so the new margins take effect.
                        bView.setLayoutParams(bLP);
                    }

                    // bringToFront re-adds the banner with bLP and makes it visible, so setting a
                    // position also reveals a hidden banner.
                    bringToFront();
                }
            });
        }
    }

    /**
     * Needs setupAdMob to have run and must be called on the UI thread, since it uses layout and
     * bView directly. It re-attaches the container to the window if it has lost its parent,
     * re-adds the banner with the shared bLP, makes both visible and raises them above their
     * siblings.
     */
    public void bringToFront() {
        if (layout.getParent() == null) {
            MixFacade.activity.getWindow().addContentView(layout, layoutLP);
        }
        // The banner is removed first because addView fails for a view that already has a parent.
        // Re-adding it also applies any margins set on bLP.
        if (bView.getParent() != null) {
            layout.removeView(bView);
        }
        layout.addView(bView, bLP);

        layout.setVisibility(View.VISIBLE);
        bView.setVisibility(View.VISIBLE);

        layout.bringToFront();
        layout.bringChildToFront(bView);
    }
}
