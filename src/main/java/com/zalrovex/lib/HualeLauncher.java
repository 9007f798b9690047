/*
 * Runs the engine for libGDX. create builds the shared batch, shape renderer and camera for the
 * HualeConfig virtual screen, loads language, properties and UI, then opens the splash or main
 * form. render clears, advances tweens and timers, and draws the forms. Pause and resume reach the
 * top form, and pause also reaches the launcher listener, which SYSTEM_initialize must set before
 * create.
 */
package com.zalrovex.lib;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zalrovex.lib.tool.LangManager;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.UIManager;
import com.valvolia.utils.TimerManager;

/**
 * The libGDX application: sets up drawing for the virtual screen of HualeConfig, opens the first
 * form and draws the forms every frame.
 */
public class HualeLauncher implements ApplicationListener
{
	public interface ILauncherListener
	{
		void create();

		void load();

		void pause();

		void quit();

		void onStartComplete(boolean isLicensed);
	}

	public static ILauncherListener _listener;
	public static OrthographicCamera camera;

	public HualeLauncher(Class<?> html5Class, HualeActivity activity)
	{
	}

	/**
	 * Runs on the activity once the script and file access are set, before libGDX creates this.
	 */
	public void SYSTEM_initialize(HualeActivity activity)
	{
		_listener = activity;
	}

	@Override
	public void create()
	{
		Huale.batch = new SpriteBatch();
		Huale.renderer = new ShapeRenderer();
		camera = new OrthographicCamera();
		// A y-up orthographic camera over the virtual size makes every draw use virtual
		// coordinates, whatever the real screen is.
		camera.setToOrtho(false, HualeConfig.CONF_SCREEN_WIDTH, HualeConfig.CONF_SCREEN_HEIGHT);
		Huale.batch.setProjectionMatrix(camera.combined);
		Huale.renderer.setProjectionMatrix(camera.combined);
		// Touches come in real pixels; multiplying by these gives virtual ones.
		Huale.scalex = (float) HualeConfig.CONF_SCREEN_WIDTH / Gdx.graphics.getWidth();
		// E.g. 480 virtual rows on a display 1080 pixels high give scaley 0.444, so a touch at y
		// 540 maps to 240.
		Huale.scaley = (float) HualeConfig.CONF_SCREEN_HEIGHT / Gdx.graphics.getHeight();
		LangManager.lang();
		Huale.loadProperties();
		UIManager.create();
		// The listener's create runs after the UI is created and before the custom loads and the
		// first form.
		_listener.create();
		Huale.customLoads();
		if (Huale.has(Huale.STATE_SHOW_SPLASH))
			UIManager.openForm("Splash", HualeConfig.CONF_SPLASH_FORM_NAME);
		else
			UIManager.openForm(null, HualeConfig.CONF_MAIN_FORM_NAME);
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Huale.tweenManager.update(Gdx.graphics.getDeltaTime());
		// Timers tick with the same delta as tweens, so timer callbacks run on the render thread
		// before the forms are drawn.
		TimerManager.update(Gdx.graphics.getDeltaTime());
		Huale.batch.begin();
		UIManager.draw(Huale.batch);
		Huale.batch.end();
	}

	@Override
	public void pause()
	{
		Form f = UIManager.currentForm();
		if (f != null)
			f.pause();
		_listener.pause();
	}

	@Override
	public void resume()
	{
		Form f = UIManager.currentForm();
		if (f != null)
			f.resume();
	}

	@Override
	public void dispose()
	{
		Huale.batch.dispose();
		Huale.renderer.dispose();
	}
}
