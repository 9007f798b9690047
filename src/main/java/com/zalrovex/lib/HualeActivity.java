/*
 * An Android activity base that hosts the libGDX view inside a RelativeLayout and passes work
 * between the game and the UI thread. A subclass calls setConfig, which runs the activity's
 * onCreate, stores the static huale instance, builds the launcher and GL view, instantiates the
 * Script class and installs an IFile backed by the app's private files. The game posts message
 * codes through sendMessage, and HualeHandler forwards them to huale.handleMessage. The base
 * switch handles message boxes, alerts, toasts and the progress dialog, and returns false for any
 * other code so that subclasses can handle it. onPause saves LocalDB and opens the pause form
 * while a game is running.
 */
package com.zalrovex.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalrovex.lib.HualeLauncher.ILauncherListener;
import com.zalrovex.lib.base.Script;
import com.zalrovex.lib.module.IFile;
import com.zalrovex.lib.tool.LocalDB;
import com.zalrovex.lib.tool.MessageBox;
import com.zalrovex.lib.tool.ShortCutManager;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.ui.UIManager;
import com.valvolia.ad.IAd;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.free.IFreeResultListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public abstract class HualeActivity extends AndroidApplication implements ILauncherListener, IPaymentResult, IFreeResultListener
{
	public static final String AD_POINT_GAME_START = "gamestart";	
	
	public static final String AD_POINT_GAME_PAUSE = "gamepause";

	public static final String AD_POINT_GAME_EXIT = "gameexit";
	
	public static final byte MSG_MESSAGE_BOX = 1;
	public static final byte MSG_RM_VIEW = 4;
	public static final byte MSG_ADD_VIEW = 5;
	/** 显示toast */
	public static final byte MSG_SHOW_TOAST = 6;
	/** 仅移除view */
	public static final byte MSG_PURE_RMVIEW = 7;
	/** 显示progress dialog */
	public static final byte MSG_SHOW_PROGRESS = 8;
	/** 关闭 */
	public static final byte MSG_DISMISS_PROGRESS = 9;
	/** 显示alert dialog */
	public static final byte MSG_ALERT_DIALOG = 10;
	/** 暂停游戏 */
	public static final byte MSG_PAUSE_GAME = 11;
	/** 显示AD */
	public static final byte MSG_SHOW_BANNER_AD = 12;
	/** 免费获得金币 */
	public static final byte MSG_FREE_COIN = 13;
	/** 退出游戏 */
	public static final byte MSG_EXIT = 14;
	/** 退出应用 */
	public static final byte MSG_QUIT = 15;
	/** 加载声音 */
	public static final byte MSG_LOAD_SOUND = 16;
	/** 进入绘图 */
	public static final byte MSG_ENTER_GL_VIEW = 17;
	/** 进入游戏 */
	public static final byte MSG_ENTER_GAME = 18;
	/** 退出游戏 */
	public static final byte MSG_EXIT_GAME = 19;

	protected ILauncherListener listener;
	/**
	 * Set in setConfig; HualeHandler and the IFile streams call through it, so it must be set
	 * before any message is handled or file is opened.
	 */
	public static HualeActivity huale = null;
	/**
	 * Created during construction on the activity's thread, so handleMessage runs on the main
	 * looper even when the GL thread sends.
	 */
	public HualeHandler handler = new HualeHandler();
	public static RelativeLayout vg = null;
	public static GLSurfaceView glv = null;
	private ProgressDialog pd;

	protected abstract void initializeBannerAd();

	public static class HualeHandler extends Handler
	{
		public void handleMessage(Message msg){
			huale.handleMessage(msg);
		}
	}

	/**
	 * Returns true for codes handled here and false otherwise, so an override can call this first
	 * and fall back to its own cases.
	 */
	protected boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_MESSAGE_BOX:
			MessageBox.show(msg.getData());
			break;
		case MSG_ALERT_DIALOG:
			MessageBox.showAlertDialog();
			break;
		case MSG_SHOW_TOAST:
			// msg.obj must be a CharSequence and arg1 a Toast duration constant.
			Toast.makeText(this, (CharSequence) msg.obj, msg.arg1).show();
			break;
		case MSG_SHOW_PROGRESS:
			// A show request while a dialog is already up is ignored; with two or more strings
			// they become title and message, otherwise the dialog shows only a bare ProgressBar.
			if(pd == null){
				String infos[] = (String[]) msg.obj;
				if(infos.length > 1){							
					pd = ProgressDialog.show(this, infos[0], infos[1]); 
				}else{
					pd = ProgressDialog.show(this, "", ""); 
					pd.setContentView(new ProgressBar(this));
				}
				pd.setCancelable(false);
			}
			break;
		case MSG_DISMISS_PROGRESS:
			if(pd != null){
				pd.dismiss();
				// Clearing pd lets the next show request create a fresh dialog.
				pd = null;
			}
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * 发送消息到主线程并处理
	 */
	public void sendMessage(Message msg)
	{
		handler.sendMessage(msg);
	}

	public void sendEmptyMessage(int msg)
	{
		handler.sendEmptyMessage(msg);
	}

	/**
	 * 显示内插广告
	 */
	public void showInterstitialAd(IAd.AD_POS pos)
	{
	}

	/**
	 * 隐藏内插广告
	 */
	public void hideInterstitialAd()
	{
	}	

	/**
	 * 显示banner广告
	 */
	public void showBannerAd(final IAd.AD_POS pos)
	{
	}

	public void onPause()
	{
		super.onPause();
		// Local data is saved before the pause form opens, so it is stored even if the process is
		// then killed.
		LocalDB.serialize();
		if(Huale.has(Huale.STATE_GAME_RUNNING))
			Huale.SYSTEM_pause();
		Huale.has(Huale.STATE_SHOW_PAYMENT_AD);
	}

	public void onResume()
	{
		super.onResume();
	}

	public void onStart()
	{
		super.onStart();
	}
	
	public void onStop() {
		super.onStop();
		
	}
	
	public void onDestroy(){
		super.onDestroy();
	}

	public void CloseBannerAd(){
		
	}
	
	/**
	 * @see ILauncherListener#load()
	 */
	public void load()
	{
		// Skipped when the listener is this activity, since forwarding would call this same method
		// again without end.
		if(this.listener != this)
			this.listener.load();
	}

	public void quit(){
		
	}

	public void pause(){
		//显示暂停广告
		showInterstitialAd(IAd.AD_POS.GAME_PAUSE);
	}
	
	/**
	 * 设置配置和开始
	 */
	public void setConfig(Class<?> html5Class, Class<? extends Script> clazz, ILauncherListener listener, boolean... gl20)
	{
		// The gl20 flags are ignored; a default configuration is always used.
		AndroidApplicationConfiguration conf = new AndroidApplicationConfiguration();
		// libGDX always draws with GL20 now; the optional argument is kept for the callers.

		setConfig(html5Class, clazz, listener, conf);
	}
	
	public void setConfig(Class<?> html5Class, Class<? extends Script> clazz, ILauncherListener listener, AndroidApplicationConfiguration conf)
	{
		// AndroidApplication's onCreate runs here with no saved state, so the view setup below
		// requires it to have run first.
		super.onCreate(null);
		huale = this;
		vg = new RelativeLayout(this);
		this.listener = listener;
		
        HualeLauncher launcher = new HualeLauncher(html5Class, this);
        glv = (GLSurfaceView) initializeForView(launcher, conf);
        vg.addView(glv);
        
        try
		{
			Huale.script = clazz.newInstance();
			Huale.file = new IFile(){
		
				/**
				 * 获取文件输出流
				 */
				public FileOutputStream write(String name)
				{
					// Returns null when the file cannot be opened; MODE_PRIVATE replaces any
					// existing file of that name.
					FileOutputStream out = null;
					try
					{
						out = huale.openFileOutput(name, Context.MODE_PRIVATE);
					} catch (Exception e)
					{
					}		
					return out;
				}
		
				/**
				 * 获取文件输入流<br/>
				 * android当前目录为/data/data/package_name/files
				 */
				public FileInputStream read(String name)
				{
					// Returns null when the file is missing or unreadable, so callers must check
					// before reading.
					FileInputStream in = null;
					try
					{
						in = huale.openFileInput(name);
					} catch (Exception e)
					{
					}
					return in;
				}
			};
		} catch (Exception e)
		{
			e.printStackTrace();
		}
        // Runs after Huale.script and Huale.file are set, so launcher initialization can use both.
        launcher.SYSTEM_initialize(this);
		setContentView(vg);
		Huale.has(Huale.STATE_SHOW_PAYMENT_AD);
	}

	public void create()
	{
		this.listener.create();
		/* 尝试创建快捷方式 */
		if(Huale.has(Huale.STATE_CREATE_SHORTCUT)){
			ShortCutManager.createShortCut(this);
		}
	}

	/**
	 * 更多游戏
	 */
	public void moreGame()
	{
	}

	public boolean hasFreeCoin()
	{
		return false;
	}

	public void onBackPressed(){
		UIManager.onBackPressed();
	}
	
	@Override
	public void onStartComplete(boolean isLicensed)
	{
		//获取到了设置
		SoundManager.setMusicOn(isLicensed);
		SoundManager.setSoundOn(isLicensed);		
		UIManager.currentForm().resume();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
