/*
 * Static engine state shared across the game: camera scale factors, the shared SpriteBatch and
 * ShapeRenderer, script and file hooks, resource caches and a bitmask of feature flags. enable,
 * disable and has edit and test bits of _state; enterGame and exitGame toggle STATE_GAME_RUNNING,
 * which pauseGame checks before opening the form named by pause_page. clipStart and clipEnd must
 * be called in pairs around drawing, because they restart the batch and push and pop one scissor
 * rectangle. customLoads runs the launcher listener's load on a new thread.
 */
package com.zalrovex.lib;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalrovex.lib.base.HualeCache;
import com.zalrovex.lib.base.HualeTweenManager;
import com.zalrovex.lib.base.Script;
import com.zalrovex.lib.loader.ILoadable;
import com.zalrovex.lib.module.ICg;
import com.zalrovex.lib.module.IFile;
import com.zalrovex.lib.tool.Utils;
import com.zalrovex.lib.ui.UIManager;

import java.util.Properties;

public class Huale
{
	/* 相机的缩放比例 */
	public static float scalex;
	public static float scaley;

	public static SpriteBatch batch = null;
	public static ShapeRenderer renderer = null;
	public static Script script = null;
	public static IFile file = null;
	public static Class<? extends ICg> cgClass = null;
	
	public static final TweenManager tweenManager = HualeTweenManager.Instance();

	public static final short STATE_SHOW_SPLASH = 0x1;
	public static final short STATE_GAME_RUNNING = 0x2;
	public static final short STATE_SHOW_VOTE = 0x4;
	public static final short STATE_SHOW_MORE_GAME = 0x8;
	public static final short STATE_SHOW_MAIN = 0x10;
	public static final short STATE_SHOW_PAYMENT_AD = 0x20;
	public static final short STATE_CREATE_SHORTCUT = 0x40;
	/**
	 * Starts as 0x10 | 0x1 = 0x11: the main screen and splash flags are on and the running flag is
	 * off.
	 */
	private static short _state = STATE_SHOW_MAIN | STATE_SHOW_SPLASH;
	public static final void enable(int value)
	{
		_state |= value;
	}
	public static final void disable(int value)
	{
		// Clears only the given bits: disable(STATE_SHOW_SPLASH) on 0x11 leaves 0x10, after which
		// has(STATE_SHOW_SPLASH) returns false.
		_state &= ~value;
	}
	public static final boolean has(int value)
	{
		return (_state & value) != 0;
	}
	
	public static final byte TWEEN_MODE_POSITION_2F = 0;
	public static final byte TWEEN_MODE_SCALE_2F = 1;
	public static final byte TWEEN_MODE_ROTATE_1F = 2;
	public static final byte TWEEN_MODE_ALPHA_1F = 3;
	
	public static final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();
	public static final ObjectMap<String, Pixmap> bitmaps = new ObjectMap<String, Pixmap>();	
	public static final ObjectMap<String, HualeCache<Boolean>> bitmapNameList = new ObjectMap<String, HualeCache<Boolean>>();
	public static final Array<ILoadable> loadables = new Array<ILoadable>();
	public static final Array<Disposable> disposes = new Array<Disposable>();
	public static Properties properties = null;	
	
	public static String pause_page = "pause";
	/**
	 * Only the first argument is used; calling with none resets pause_page to "pause" so an
	 * earlier custom page does not carry over.
	 */
	public final static void enterGame(String... page){
		enable(STATE_GAME_RUNNING);
		if(page.length > 0){
			pause_page = page[0];
		}else pause_page = "pause";
	}
	public final static void exitGame(){
		disable(STATE_GAME_RUNNING);
	}
	public final static void SYSTEM_pause(){
		UIManager.openForm(null, pause_page);
	}
	/**
	 * The pause form opens only while the game is running, but the listener's pause is called in
	 * every case.
	 */
	public final static void pauseGame(){
		if(has(Huale.STATE_GAME_RUNNING)){
			SYSTEM_pause();
		}
		HualeLauncher._listener.pause();
	}
	/**
	 * 启用ALPHA混合模式
	 */
	public final static void blendAlpha(){
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	/**
	 * 裁剪矩形中的图片
	 */
	public static void clipStart(SpriteBatch batch,float x, float y, float width, float height){
		// Ending and restarting the batch draws pending sprites first, so draws made before the
		// clip are not cut by the scissor.
		batch.end();
		batch.begin();
		Rectangle tScissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(x, Utils.descar2screen(y, height), width, height);
		ScissorStack.calculateScissors(HualeLauncher.camera, batch.getTransformMatrix(), clipBounds, tScissors);
			// libGDX returns false when the scissor area is empty after intersecting with the
			// current one, and a zero-sized clip then throws here.
			if (!ScissorStack.pushScissors(tScissors)) {
				throw new RuntimeException("oh, no! clip is invalid that x "+x+" y "+y+" width "+width+" height "+height+""
						+ " bounds "+clipBounds.toString() +" scissors "+tScissors.toString());
			}
	}
	/**
	 * 裁剪结束
	 */
	public static void clipEnd(SpriteBatch batch){
		// Flushing before the pop draws the clipped sprites while the scissor is still active;
		// begin reopens the batch for the caller.
		batch.flush();
		batch.end();
		ScissorStack.popScissors();
		batch.begin();
	}
	
	/**
	 * If reading fails, the stack trace is printed and properties stays empty, then its contents
	 * are listed to standard output.
	 */
	public static void loadProperties(){
		properties = new Properties();
		try { 
    		properties.load(Utils.read("default.properties", Utils.FILE_TYPE_RAW).read());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}	
		properties.list(System.out);
	}
	
	/**
	 * 启动加载系统
	 */
	public static  void customLoads(){
		// load runs off the calling thread, so work it does on the UI must go through the activity
		// handler.
		new Thread(){
			@Override
			public void run(){
				HualeLauncher._listener.load();
			}
		}.start();
	}	
}
