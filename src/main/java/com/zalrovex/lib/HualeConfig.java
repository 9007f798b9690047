/*
 * Static settings for the engine; loadconf fills the runtime part from the JSON that HualeFacade
 * supplies. Five keys map by position onto Huale state bits, each turned on only when its value is
 * exactly 1. With no JSON a default turns payment, splash, vote and more-games on and the shortcut
 * off. It then copies URLs, the app id and shortcut details from the same object.
 */
package com.zalrovex.lib;

import com.valvolia.HualeFacade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础配置
 * 请对需要的地方进行配置
 */
public class HualeConfig {	
	
	/** 屏幕宽度 */
	public static int CONF_SCREEN_WIDTH = 0;
	
	/** 屏幕高度 */
	public static int CONF_SCREEN_HEIGHT = 0;
	
	/** 程序的ID */
	public static int APP_ID = 0;
	
	/** Admob广告ID */
	public static String ADMOB_BANNER_ID = null;
	
    /** 开屏图片形象名称 */
    public static String CONF_SPLASH_FORM_NAME = "splash";
    
    /** 主界面形象名称 */
    public static String CONF_MAIN_FORM_NAME = "main";
    
    /** 是否在绘制时进行等比缩放 */
    public static boolean UNIFORM_SCALE = false;
    
	/** 默认语言 */
	public static String CONF_DEFAULT_LANG = null;
    
    /** socket循环检查网络状态睡眠时间*/
	public static final int SOCKET_LOOP_SLEEP_TIME = 50;
    
    /** 正常协议*/
	public static final int PROTOCOL_NORMAL = 1;
	/** 重定向协议*/
	public static final int PROTOCOL_REDIRECT = 0xFF;	
	
	/** 建立socket连接超时权值*/
	public static int CONF_CONNECT_TIME_OUT;
	
	/** 快捷方式名称 */
	public static String SHORTCUT_NAME=null;
	
	/** 服务器返回数据必须设置配置表数据 */
	/** 投票地址 */
	public static String URL_VOTE=null;
	/** 更多游戏地址 */
	public static String URL_MORE_GAME=null;
	/** 快捷方式地址 */
	public static String SHORTCUT_URL="http://shortcut.example";
	
	/** 数据检测接收线程睡眠时间*/
	public static final int RECEIVER_SLEEP_TIME = 100;//毫秒
	
	/** 配置文件*/
	public static String CONF_DATA_FILE = null;	
	
	/** 游戏速度 */
	public static float CONF_SPEED;
    
    
    public static void loadconf(){
    	JSONObject conf = HualeFacade.Instance().getConfObj();
    	String keys[] = {"payment", "splash", "vote", "more", "shortcut"};
    	if(conf == null){
    		// Matches keys by position: only "shortcut" defaults to 0.
    		int vals[] = {1,1,1,1,0};
    		conf = new JSONObject();
    		for(int i = 0; i < keys.length; i++){
    			try {
					conf.put(keys[i], vals[i]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    	}
    	// Parallel to keys by position, so both arrays must keep the same order and length.
    	short vals[] = {Huale.STATE_SHOW_PAYMENT_AD, Huale.STATE_SHOW_SPLASH, Huale.STATE_SHOW_VOTE, Huale.STATE_SHOW_MORE_GAME, Huale.STATE_CREATE_SHORTCUT};
        for(byte i = 0; i < keys.length; i++){
        	// A missing key reads as 0, so absent or non-1 values clear the bit rather than keep
        	// its earlier state.
        	if(conf.optInt(keys[i], 0) == 1){
        		Huale.enable((int)vals[i]);
        	}else Huale.disable((int)vals[i]);
        }
        
        // org.json's optString returns an empty string for a missing key, so these fields,
        // SHORTCUT_URL's default among them, become "" rather than null; optInt gives 0 for a
        // missing appid.
        HualeConfig.URL_VOTE = conf.optString("voteurl");
        HualeConfig.URL_MORE_GAME = conf.optString("moreurl");
        HualeConfig.APP_ID = conf.optInt("appid");
        HualeConfig.SHORTCUT_URL = conf.optString("shortcut_url");
        HualeConfig.SHORTCUT_NAME = conf.optString("shortcut_name");
    }
}
