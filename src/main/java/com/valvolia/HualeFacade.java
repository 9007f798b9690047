package com.valvolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.valvolia.achievement.OnHualeAchievementLoadedListener;
import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.define.PluginConfig;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.rank.RankUtil;
import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.PluginUtils;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/** 
 * Valvolia 入口类
 * <p>
 * 单例，通过 {@link #Instance()} 获取.
 * <p>
 * ***** 此版本仅提供「接口使用示例」.
 */
public class HualeFacade implements IAd {

    private static final String TAG = "HualeFacade";

    private static volatile HualeFacade _instance;

    private Activity _context;

    private HualeFacade() {}

    /**
     * Double-checked locking. The field is volatile so that another thread cannot see a non-null
     * reference to a half-built instance. The lock is taken only while the instance is still null.
     */
    public static HualeFacade Instance() {
        if (_instance == null) {
            synchronized (HualeFacade.class) {
                if (_instance == null)
                    _instance = new HualeFacade();
            }
        }
        return _instance;
    }

    /**
     * Called when Huale completes the initialization.
     */
    public static interface IHualeListener {
    	void success();
    }
    
    /**
     * 提供外部的接口类，当前版本返回 null.
     */
    public IHualeService getHualeService(){
    	return null;
    }

    /**
     * Initialize Huale.
     * <p>
     * Called in the onCreate of the main activity.
     * <p>
     * @param context a valid context
     */
    public void onCreate( Activity context) {
        // Same as the three-argument form with no listeners, so no success callback is made.
        onCreate(context, null, null);
    }

    private boolean initialized = false;
    
    public void onCreate( Activity context, final IHualeListener hlListener, IAdListener listener ) {
    	// Store the activity first. showAd, doBilling, showHualeRanklist and getUniqueIdentifier
    	// use _context without a null check, so they must not be called before onCreate.
    	this._context = context;
    	CommonUtil.context = this._context ;
		PluginConfig.load(_context);
    	// initialized becomes true only here. onActivityResult reports false until onCreate has run.
    	initialized = true;
        CommonUtil.Toast("Huale Sdk Initialize.",true);
        CommonUtil.Toast("Show Start Interstitial Ad",true);
        CommonUtil.Toast("Huale Banner Ad Initialize.",false);
        CommonUtil.Toast("Huale FreeCoin Initialize.",false);
        CommonUtil.Toast("Huale Payment Initialize.",false);
        
        // The success callback runs on the caller's thread, after the setup toasts. A null
        // listener is skipped.
        if(hlListener != null){
        	hlListener.success();
        }
    }

    //--------------------------------------------
    //ads

    /**
     * Hide advertisement immediately if needed.
     * 
     * @param adMode is one of the constants: <br>
     *            {@link IAd.AD_MODE#BANNER} <br>
     *            {@link IAd.AD_MODE#INTERSTITIAL}
     */
    @Override
    public void hideAd( AD_MODE adMode)  {
    	// Only BANNER and INTERSTITIAL are handled, and any other mode does nothing. A null mode
    	// throws NullPointerException from the switch.
    	switch(adMode){
    	case BANNER:
    		CommonUtil.Toast("Hide Banner Ad.",true);
    		break;
    	case INTERSTITIAL:
    		CommonUtil.Toast("Hide Interstitial Ad.",true);
    		break;
    	}
    }

    /**
     * Show advertisement immediately if allowed.
     * 
     * @param adMode is one of the constants: <br>
     *               {@link IAd.AD_MODE#BANNER} <br>
     *               {@link IAd.AD_MODE#INTERSTITIAL}
     * 
     * @param adPos is one of the constants: <br>
     *               {@link IAd.AD_POS#LEFT_TOP} <br>
     *               {@link IAd.AD_POS#MIDDLE_TOP} <br>
     *               {@link IAd.AD_POS#RIGHT_TOP} <br>
     *               {@link IAd.AD_POS#LEFT_MIDDLE} <br>
     *               {@link IAd.AD_POS#MIDDLE_MIDDLE} <br>
     *               {@link IAd.AD_POS#RIGHT_MIDDLE} <br>
     *               {@link IAd.AD_POS#LEFT_BOTTOM} <br>
     *               {@link IAd.AD_POS#MIDDLE_BOTTOM} <br>
     *               {@link IAd.AD_POS#RIGHT_BOTTOM} <br>
     *               {@link IAd.AD_POS#GAME_START} <br>
     *               {@link IAd.AD_POS#GAME_PAUSE} <br>
     *               {@link IAd.AD_POS#GAME_PASSLEVEL} <br>
     *               {@link IAd.AD_POS#GAME_CUSTOM} <br>
     *               {@link IAd.AD_POS#GAME_EXIT}
     *
     */
    @Override
    public void showAd( AD_MODE adMode, AD_POS adPos)  {
    	// The two-argument form passes no listener, so no show or hide callbacks are made.
    	showAd(adMode, adPos, null);
    }
    
    /**
     * Show advertisement immediately if allowed.
     * <p>
     * The listener is notified for GAME_PAUSE & GAME_EXIT interstitials.
     */
    @Override
    public void showAd( AD_MODE adMode, AD_POS adPos, final IAdListener listener)  {
    	switch(adMode){
    	case BANNER:
    		// adPos is used here and in the nested switch, so a null position throws for both
    		// modes.
    		CommonUtil.Toast("Show Banner Ad at " + adPos.toString(),true);
    		break;
    	case INTERSTITIAL:
    		// Only GAME_PAUSE and GAME_EXIT open a dialog and notify the listener. Every other
    		// position only shows a toast.
    		switch (adPos) {
    		case GAME_PAUSE:
    			// The dialog has to be built on the UI thread. runOnUiThread runs the task at once
    			// when already on that thread, and otherwise posts it.
    			_context.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					// Closing this dialog with the back key cancels it, which reports the hide
    					// as the button does.
    					new AlertDialog.Builder(_context)
    							.setTitle("CONTINUE ADS")
    							.setMessage("ad content!")
    							.setPositiveButton("continue",
    									new DialogInterface.OnClickListener() {
    										@Override
    										public void onClick(
    												DialogInterface dialog,
    												int which) {
    											Toast.makeText(_context,
    													"continue",
    													Toast.LENGTH_SHORT)
    													.show();
    											dialog.dismiss();
    											if (listener != null)
    												listener.onAdHide();
    										}
    									})
    							.setOnCancelListener(new DialogInterface.OnCancelListener() {
    										@Override
    										public void onCancel(DialogInterface dialog) {
    											if (listener != null)
    												listener.onAdHide();
    										}
    									}).show();
    					// onAdShow fires right after show(), before any button press. The listener
    					// always sees show before hide.
    					if (listener != null)
    						listener.onAdShow();
    				}
    			});
    			break;
    		case GAME_EXIT:
    			_context.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					new AlertDialog.Builder(_context)
    							.setTitle("EXIT")
    							.setMessage("Are you sure?")
    							.setPositiveButton("YES",
    									new DialogInterface.OnClickListener() {
    										@Override
    										public void onClick(
    												DialogInterface dialog,
    												int which) {
    											Toast.makeText(_context,
    													"YES button pressed",
    													Toast.LENGTH_SHORT)
    													.show();
    											// YES ends the activity and the process, so onAdHide
    											// is never reported on this path.
    											_context.finish();
    											System.exit(0);
    										}
    									})
    							.setNegativeButton("RATE",
    									new DialogInterface.OnClickListener() {
    										@Override
    										public void onClick(
    												DialogInterface dialog,
    												int which) {
    											Toast.makeText(_context,
    													"RATE button pressed",
    													Toast.LENGTH_SHORT)
    													.show();
    											// RATE only dismisses the dialog and reports the
    											// hide. Nothing else is opened.
    											dialog.dismiss();
    											if (listener != null)
    												listener.onAdHide();
    										}
    									}).show();

    					if (listener != null)
    						listener.onAdShow();
    				}
    			});
    			break;

    		default:
    			CommonUtil.Toast("Show Interstitial Ad at " + adPos.toString(),true);
    			break;
    		}
    		break;
    	}
    }

    //--------------------------------------------
    //more games

    /**
     * Whether has more games for user
     */
	public boolean isHasMoreGame() {
		return true;
	}
	
	/**
     * Show more games, using the configured webview setting
     */
	public void showMoreGame( ) {
		// The configured webview flag is passed as the toast's second argument.
		CommonUtil.Toast("Huale More Game . useWebView === " ,PluginConfig.SHOW_MORE_IN_VEBVIEW);
	}
	
	/**
     * Show more games. true	show in webview ;  false  show in browser.
     */
	public void showMoreGame(boolean useWebview){
		CommonUtil.Toast("Huale More Game . useWebView === " , useWebview);
	}

    /**
     * Get the url for the more game button
     */
    public String getMoreUrl(){
    	return PluginConfig.CONF_MORE_URL;
    }

    //--------------------------------------------
    //hualerank

    /**
     * Set rank by tag.
     *
     * @param tag rank's type.
     * @param uid 玩家账号
     * @param value 分值
     */
    public void setHualeRank(String tag, String uid, int value, RankUtil.IRankResultListener...callback) {
    }
    
    /**
     * Set level-rank by tag.
     *
     * @param tag rank's tag.
     * @param uid 玩家账号
     * @param value 分值
     * @param level 关卡
     */
    public void setHualeLevelRank(String tag, String uid, int value, int level) {
    }

    /**
     * Get a level rank list.
     */
    public void getHualeLevelRank(String tag, int start, final int count, int level, boolean isMaxRank, final RankUtil.IRankResultListener listener) {
    	RankUtil.getLevelRank(tag, start, count, level, isMaxRank, listener);
    }
    
    /**
     * Get a rank list.
     */
    public void getHualeRank(String tag, int start, final int count, boolean isMaxRank, final RankUtil.IRankResultListener listener) {
    	
    	RankUtil.getCommonRank(tag, start, count, isMaxRank, listener);
    }
    
    public void getHualeMyselfRank(String tag, String name, boolean isMaxRank, RankUtil.IRankResultListener listener){
    	RankUtil.getMyselfRank(tag,name,isMaxRank,listener);
    }
    
    /**
     * Get the time left for current week rank, in millis.
     */
    public long getHualeWeeklyRankLeftTime(String tag){
    	// A fixed 100000 ms, which is 100 seconds, whatever the tag.
    	return 100000;
    }
    
    /**
     * Get Rank tag list.
     */
     public HashMap<String, String> getHualeRankTags(){
    	return RankUtil.getTags();
     }
    
    /**
     * Get Rank tag title by tag.
     */
     public String getHualeTagTitle(String tag){
    	 return RankUtil.getTag(tag);
     }

    /**
     * Show rank list.
     */
    public void showHualeRanklist() {
    	Toast.makeText(_context, "show ranking in webview", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Whether has a Free Coin offer for user
     */
    public boolean hasFreeCoin() {
    	// There is an offer only when the setting is strictly positive. Zero or a negative value
    	// means none.
    	return PluginConfig.getSetting(PluginConfig.SETTING_IDX.FREECOIN) > 0;
    }
    
    /**
     * Show Free Coin
     */
    public void showFreeCoin() {
    	CommonUtil.Toast("Show Free Coin.",true);
    }
    
    /**
     * Get the device language code, such as "en" or "zh"
     */
    public String getLangCode() {
    	return Locale.getDefault().getLanguage();
    }
    
    /**
     * Get the country code, such as "US" or "CN"
     */
    public String getCountryCode(){
    	return Locale.getDefault().getCountry();
    }
    
    /**
     * Get an unique identifier
     */
    public String getUniqueIdentifier(){
    	// Reading the subscriber and device ids needs the phone-state permission. Without it the
    	// calls throw SecurityException.
    	TelephonyManager tm = (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE); 
		String imsi = tm.getSubscriberId();
		String imei = tm.getDeviceId();
		String android_id = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Missing parts become empty strings so that "null" is not hashed. For example, with no
		// IMSI, IMEI "123" and ANDROID_ID "abc", the hash input is "123abc".
		if(imsi == null) imsi = "";
		if(imei == null) imei = "";
		if(android_id == null) android_id = "";
		// The parts are joined with no separator, so different splits of the same characters give
		// the same identifier.
		return PluginUtils.md5(imsi + imei + android_id);
    }
    

    public void onResume(IFreeResultListener listener)  {
        CommonUtil.Toast("onResume");
    }

    public void onPause()  {
        CommonUtil.Toast("onPause");
    }

    public void onStart()  {
        CommonUtil.Toast("onStart");
    }

    public void onStop()  {
        CommonUtil.Toast("onStop");
    }

    public void onDestroy()  {
        CommonUtil.Toast("onDestroy");
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The value depends only on whether onCreate has run, never on the request or result
        // codes.
        return initialized;
    }

    public boolean onQuit() {
    	// Opens the exit dialog with no listener and returns true at once, before the user
    	// answers. Leaving the app happens only from the YES button.
    	showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_EXIT);
    	return true;
    }

    public boolean isMusicOn() {
        return true;
    }

    //--------------------------------------------
    //payment
    
    /**
     * 判断计费key是否已经购买
     */
    public boolean isBillingPurchased(int key) {
    	return true;
    }
    
    /**
     * 当前环境是否支持计费
     */
    public boolean isBillingSupported() {
    	return true;
    }
    
    /**
     * get current active payment way .
     */
    public int getPaymentType(){
    	return 0;
    }
    
    /**
     * Do billing
     *
     * @param billingId : 支付id
     */
	public void doBilling(final int billingId) {
		// The dialog is shown on the UI thread, so doBilling can be called from any thread.
		_context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog is not cancelable, so back or an outside touch cannot close it
				// without an onSuccess or onCancel. Each button click ends the dialog through the
				// builder's default dismissal.
				new AlertDialog.Builder(_context).setTitle("计费测试窗口")
						.setMessage("测试计费ID : " + billingId)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Log.i("tag", "你点击了确定");
								
								// callback is read when the button is clicked, not when doBilling
								// is called. A callback set in between is still used, and with
								// none set the result is dropped.
								if (callback != null) {
									callback.onSuccess(billingId);
								}
								
							}
						})
						.setCancelable(false)
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// swallow the search key so it cannot dismiss the dialog
								if (keyCode == KeyEvent.KEYCODE_SEARCH) {
									return true;
								} else {
									return false;
								}
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Log.i("tag", "你点击了取消");
								
								if (callback != null) {
									callback.onCancel(billingId);
								}
							}
						}).show();
			}
		});

	}
	
	public void doBilling(int p_billpointNum, Activity paymentActivity){
		// The activity argument is not used. The dialog is always attached to the activity given
		// to onCreate.
		doBilling(p_billpointNum);
	}
    
    /**
     * Only one payment callback is held. Each setPaymentCallback replaces the previous one, and
     * null clears it.
     */
    private IPaymentResult callback = null;
    
    public void setPaymentCallback(IPaymentResult callback) {
    	this.callback = callback;
    }
    
    public Activity context() {
    	return this._context;
    }
    
    private JSONObject paymentInfo;
    private String paymentJson;
    
    public JSONObject paymentInfo() {
    	return paymentInfo;
    }
    
    public String paymentJson(){
    	return paymentJson;
    }
    
    //--------------------------------------------
    //achievments
    public boolean hasAuthorised(){
    	CommonUtil.Toast("Google Service Has Authorised",true);
    	return false;
    }
    public void showLeaderBoards(String id){
    	CommonUtil.Toast("Show LeaderBoard : " + id,true);
    }
    public void showAllLeaderBoards(){
    	CommonUtil.Toast("Show All LeaderBoards",true);
    }
    public void showAchievements(){
    	CommonUtil.Toast("Show All Achievements",true);
    }
    public void submitScore(String leaderBoardId , long score){
    	CommonUtil.Toast("Submit Score : " + score + " to : " + leaderBoardId , true);
    }
    public void loadAchievements(OnHualeAchievementLoadedListener listener){
    	CommonUtil.Toast("Load Achievements ",true);
    }
    public void unlockAchievement(String id){
    	CommonUtil.Toast("Unlock Achievement : " + id,true);
    }
    public void revealAchievement(String id){
    	CommonUtil.Toast("Reveal Achievement : " + id,true);
    }
    public void incrementAchievement(String id, int numSteps){
    	CommonUtil.Toast("Increment Achievement : " + id + " by steps : " + numSteps,true);
    }
    public void signIn(){
    	CommonUtil.Toast("Sign in ",true);
    }
    public void signOut(){
    	CommonUtil.Toast("Sign out ",true);
    }
    public void saveToCloud(int key,String data){
    	CommonUtil.Toast("Save to cloud : " + key + " :: " + data,true);
    }
    public void loadFromCloud(int key){
    	CommonUtil.Toast("Load from cloud : " + key,true);
    }  
    
    /**
     * Get property value by name.
     */
     public String getProperty(String name){
    	 return null;
     }
     
     /**
      * Call the Android Share System Handler to share info
      */
     public void share(String subject, String body, boolean useImage){
    	
    	 // With no activity stored yet, share does nothing.
    	 if (_context != null) {
    		 Intent it = new Intent(android.content.Intent.ACTION_SEND);
    		 if (useImage) {
    			 // capture the current screen as the shared image
    			 Window w = _context.getWindow();
    			 View original = w.getDecorView().getRootView();
    			 // Copy the drawing cache before turning it off, since disabling it releases the
    			 // cache bitmap.
    			 original.setDrawingCacheEnabled(true);
    			 Bitmap img = Bitmap.createBitmap(original.getDrawingCache());    			 
    			 original.setDrawingCacheEnabled(false);
    			 
    			 it.setType("image/jpeg"); 
    			 ContentValues values = new ContentValues();
    			 values.put(MediaStore.Images.ImageColumns.TITLE, subject);
    			 values.put(MediaStore.Images.ImageColumns.DESCRIPTION, body);  
    			 values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
    			 // Every image share adds a new entry to the shared image store.
    			 Uri uri = _context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    			 try { 			 
    				 OutputStream outstream = _context.getContentResolver().openOutputStream(uri);  
    				 // JPEG at quality 100. When the image can't be stored, the text is shared
    				 // without it.
    				 img.compress(Bitmap.CompressFormat.JPEG, 100, outstream);  
    				 outstream.close();  
    				 it.putExtra(Intent.EXTRA_STREAM, uri);    			 
    			 }catch(Exception e){
    				 Log.e(TAG,e.getLocalizedMessage());
    				 it.setType("text/plain");
    			 }
    		 }else{
    			 it.setType("text/plain");
    		 }
    		 
    		// Subject and body are attached in both branches. The subject is also the chooser
    		// title.
    		it.putExtra(Intent.EXTRA_SUBJECT, subject);
    		it.putExtra(Intent.EXTRA_TEXT, body);     		
    		_context.startActivity(Intent.createChooser(it, subject));
    		 
    	 }
    	 
     }
     
     /**
      * Call the Android Share System Handler to share info, with default setting
      */
     public void share(boolean useImage){
    	 share("Test", "Haha! This is a test msg.", useImage);
     }
     
 	/**
 	 * Get reserved data for the configured app id.
 	 */
 	public String getXData(){
 		// The configured app id is converted with String.valueOf before the lookup.
 		return getXData(String.valueOf(PluginConfig.CONF_APPID));
 	}

 	/**
 	 * Get reserved data for the given app id.
 	 */
 	public String getXData(String appid){
 		return "";
 	}
     
    //--------------------------------------------
    //much you want (defined yourself)
 	
 	/**
 	 * Submit score to server
 	 */
 	public void MYW_submitScore(int score, String name){
 		
 		CommonUtil.Toast("Submit score : " + score + " : " + name,true);
 	}
 	
 	
 	/**
 	 * Get the string to show in the given color; returned unchanged.
 	 */
 	@SuppressLint("DefaultLocale")
	public String MYW_getColorString(String str, String mode){
 		return str;
 	}
 	
 	/**
 	 * Submit dynamic to server
 	 */
 	public void MYW_submitDynamic(String body){
		CommonUtil.Toast("Submit dynamic : " + body,true);

 	}
 	
 	/**
 	 * Submit achievements to server
 	 */
 	public void MYW_submitAchievement(int rank, String title, String body){
		CommonUtil.Toast("Submit Achievement " + title + " : " + body,true);

 	}
 	
 	
 	/**
 	 * Show float view
 	 */
 	public void MYW_showFloatView(boolean autoshow){
		CommonUtil.Toast("Show Float View",true);

 	}
 	
 	/**
 	 * Show rank inner view
 	 */
 	public void MYW_showRank(){
		CommonUtil.Toast("Show Rank View",true);

 	}
 	
 	/**
 	 * Show more games for user who played also
 	 */
 	public void MYW_showTheyAlsePlay(){
 		CommonUtil.Toast("Show They Alse Play",true);
 	}
 	
 	
 	/**
 	 * Show SNS view.
 	 */
 	public void MYW_showSns(){
 		CommonUtil.Toast("Show SNS",true);
 	}
 	
 	/**
 	 * Get history best score.
 	 */
 	public String MYW_getHistoryBestScore(){
 		return "";
 	}
 	
 	/**
 	 * Get nickname of the player.
 	 */
 	 public String MYW_getNickName(){
 		return "";
 	 }
 	 
 	//--------------------------------------------
 	//Google analytics
 	
 	/**
 	 * Track view name for Google Analytics
 	 */
 	 public void trackView(String viewName){
 		 CommonUtil.Toast("Google Analytics, Track View : " + viewName,true);
 	 }
 	 
 	/**
 	 * Track event for Google Analytics
 	 */
 	 public void trackEvent(String action, String label, Long value){
 		 // value is a boxed Long, so null prints as "null" in the message.
 		 CommonUtil.Toast("Google Analytics, Track Event : " + PluginConfig.CONF_APPID + " , " + action + " , " + label + " , " + value,true);
 	 }
 	 
 	/**
 	 * Track exception for Google Analytics
 	 */
 	 public void trackException(String description, boolean isFatal){
 		 CommonUtil.Toast("Google Analytics, Track Exception : " + description + " , " + isFatal,true);
 	 }
 	 
 	/**
 	 * Track social for Google Analytics
 	 */
 	 public void trackSocial(String network, String action, String target){
 		 CommonUtil.Toast("Google Analytics, Track Social : " + network + " , " + action + " , " + target,true);
 	 }
 	 
 	/**
 	 * Track timing for Google Analytics
 	 */
 	 public void trackTiming(String category, long intervalInMiliSeconds, String name, String label){
 		 CommonUtil.Toast("Google Analytics, Track Timing : " + category + " , " + intervalInMiliSeconds + " , " + name + " , " + label,true);
 	 }
 	 
 	/**
 	 * Track Transaction for Google Analytics
 	 */
 	 public void trackTransaction(String TransactionId, long revenue, long shipping, long tax){
 		 CommonUtil.Toast("Google Analytics, Track Transaction : " + TransactionId + " , " + revenue + " , " + shipping + " , " + tax,true);
 	 }
 	 
 	/**
 	 * Track Transaction Item for Google Analytics
 	 */
 	 public void trackTransactionItem(String ItemId, long price, long shipping, long tax, String skuId, String productName, long quantity, long revenue, String category){
 		 CommonUtil.Toast("Google Analytics, Track Transaction Item : " + ItemId + " , " + price + " , " + shipping + " , " + tax
 				 + " , " + skuId + " , " + productName + " , " + quantity + " , " + revenue+ " , " + category,true);
 	 }
 	 
 	 //--------------------------------------------
 	 /* Sending Tapjoy event */
 	 public void sendTJEvent(String eventName){
 		 CommonUtil.Toast("Send Tapjoy Event : " + eventName,true);
 	 }
 	 
 	 public JSONObject getConfObj(){
 		 return PluginConfig.getConfObject();
 	 }
 	 
}
