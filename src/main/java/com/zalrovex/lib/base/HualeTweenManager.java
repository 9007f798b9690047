/*
 * Lets the tween engine read and write components. The first Instance call registers this accessor
 * for Component and creates the shared TweenManager. Each tween type maps to position, scale or
 * rotation, and any other type to alpha.
 */
package com.zalrovex.lib.base;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.zalrovex.lib.Huale;

/**
 * Huale.tweenManager 及控件的补间类型 Huale.TWEEN_MODE_*
 */
public class HualeTweenManager implements TweenAccessor<Component> {
	private static TweenManager manager = null;

	public static TweenManager Instance() {
		if (manager == null) {
			Tween.registerAccessor(Component.class, new HualeTweenManager());
			manager = new TweenManager();
		}
		return manager;
	}

	@Override
	public int getValues(Component c, int type, float[] values) {
		switch (type) {
		case Huale.TWEEN_MODE_POSITION_2F:
			values[0] = c.x;
			values[1] = c.y;
			// The returned count tells the engine how many values this type tweens.
			return 2;
		case Huale.TWEEN_MODE_SCALE_2F:
			values[0] = c.scalex;
			values[1] = c.scaley;
			return 2;
		case Huale.TWEEN_MODE_ROTATE_1F:
			values[0] = c.rotate;
			return 1;
		default:
			values[0] = c.getAlpha();
			return 1;
		}
	}

	@Override
	public void setValues(Component c, int type, float[] values) {
		switch (type) {
		case Huale.TWEEN_MODE_POSITION_2F:
			c.x = values[0];
			c.y = values[1];
			break;
		case Huale.TWEEN_MODE_SCALE_2F:
			// Scale goes through setScale, while position and rotation are written directly.
			c.setScale(values[0], values[1]);
			break;
		case Huale.TWEEN_MODE_ROTATE_1F:
			c.rotate = values[0];
			break;
		default:
			c.setAlpha(values[0]);
		}
	}
}
