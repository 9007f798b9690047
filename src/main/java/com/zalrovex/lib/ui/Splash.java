package com.zalrovex.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.Component;

/**
 * The first form: shown for SHOW_TIME seconds of frames, then the loading form is drawn for a
 * frame while the main form loads on the GL thread.
 */
public class Splash extends Form implements TweenCallback, Runnable
{
	public static final float SHOW_TIME = 2f;

	public Splash(Component parent)
	{
		super(parent);
	}

	@Override
	protected void _enter()
	{
		super._enter();
		Tween.call(this).delay(SHOW_TIME).start(Huale.tweenManager);
	}

	@Override
	public void onEvent(int type, BaseTween<?> source)
	{
		UIManager.loading = true;
		Gdx.app.postRunnable(this);
	}

	@Override
	public void run()
	{
		UIManager.loading(null, HualeConfig.CONF_MAIN_FORM_NAME, true);
	}
}
