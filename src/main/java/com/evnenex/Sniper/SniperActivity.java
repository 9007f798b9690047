/*
 * Sets the engine's virtual 800 by 480 screen, default language and speed, then calls
 * HualeConfig.loadconf(). It passes itself to the plug-in facade, which gets the lifecycle,
 * activity-result and payment callbacks, and starts the engine with ScriptLib. Each lifecycle
 * method calls the superclass first and then forwards to the facade. The ad and more-game methods
 * only forward to it, and onDestroy also destroys the ad mix's ads.
 */
package com.evnenex.Sniper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.TelvoNo.mix.ae.MixAd;
import com.TelvoNo.mix.ae.MixFacade;
import com.evnenex.Sniper.script.ScriptLib;
import com.valvolia.HualeFacade;
import com.valvolia.ad.IAd;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.HualeLauncher.ILauncherListener;

/**
 * The launcher activity: sets the engine's configuration, starts it with the game's script and
 * joins the plug-in facade and the ad mix.
 */
public class SniperActivity extends HualeActivity
{
	/** Whether the screen tells two fingers apart, which the multi (two-finger) mode needs. */
	public static boolean supportMulti = false;

	public void onCreate(Bundle savedInstanceState)
	{
		supportMulti = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
		// HualeLauncher.create sets its camera to this virtual size, and divides it by the real
		// size to get the touch scale factors.
		HualeConfig.CONF_SCREEN_WIDTH = 800;
		HualeConfig.CONF_SCREEN_HEIGHT = 480;
		HualeConfig.CONF_DEFAULT_LANG = "en";
		HualeConfig.CONF_SPEED = 1;
		// The facade receives this activity before the payment callback is set and before the
		// config is loaded.
		HualeFacade.Instance().onCreate(this);
		HualeFacade.Instance().setPaymentCallback(this);
		HualeConfig.loadconf();
		// ScriptLib becomes the game's script; every callback of this listener is empty.
		setConfig(null, ScriptLib.class, new ILauncherListener()
		{
			public void create()
			{
			}

			public void load()
			{
			}

			public void pause()
			{
			}

			public void quit()
			{
			}

			public void onStartComplete(boolean isLicensed)
			{
			}
		});
		initializeBannerAd();
	}

	protected void initializeBannerAd()
	{
		// MixAd lays its banner out by the activity and the real screen size, so these are set
		// before MixAd.init(), and MixFacade calls do nothing until then.
		MixFacade.activity = this;
		MixFacade.screenW = getResources().getDisplayMetrics().widthPixels;
		MixFacade.screenH = getResources().getDisplayMetrics().heightPixels;
		MixAd.init();
	}

	/**
	 * pos picks either a screen cell or a game moment for the ad.
	 */
	public void showInterstitialAd(IAd.AD_POS pos)
	{
		HualeFacade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, pos);
	}

	public void hideInterstitialAd()
	{
		HualeFacade.Instance().hideAd(IAd.AD_MODE.INTERSTITIAL);
	}

	public void showBannerAd(IAd.AD_POS pos)
	{
		HualeFacade.Instance().showAd(IAd.AD_MODE.BANNER, pos);
	}

	public void CloseBannerAd()
	{
		HualeFacade.Instance().hideAd(IAd.AD_MODE.BANNER);
	}

	public void moreGame()
	{
		HualeFacade.Instance().showMoreGame();
	}

	public boolean hasFreeCoin()
	{
		return HualeFacade.Instance().hasFreeCoin();
	}

	public void onResume()
	{
		super.onResume();
		HualeFacade.Instance().onResume(this);
	}

	public void onPause()
	{
		super.onPause();
		HualeFacade.Instance().onPause();
	}

	public void onStart()
	{
		super.onStart();
		HualeFacade.Instance().onStart();
	}

	public void onStop()
	{
		super.onStop();
		HualeFacade.Instance().onStop();
	}

	public void onDestroy()
	{
		super.onDestroy();
		HualeFacade.Instance().onDestroy();
		// The check skips destroyAds when MixAd has no instance.
		if (MixAd.getInstance() != null)
			MixAd.getInstance().destroyAds();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		HualeFacade.Instance().onActivityResult(requestCode, resultCode, data);
	}

	/** Nothing in the game bills: the payment results have nothing to hand on to. */
	public void onSuccess(int billingId)
	{
	}

	public void onCancel(int billingId)
	{
	}
}
