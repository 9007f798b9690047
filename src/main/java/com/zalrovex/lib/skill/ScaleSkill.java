/*
 * Starts a tween on the shared Huale tween manager that moves a component's x and y scale to
 * targets over duration.
 */
package com.zalrovex.lib.skill;

import aurelienribon.tweenengine.Tween;

import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;

/**
 * 缩放
 */
public class ScaleSkill {
	public static Tween start(Component c, float sx, float sy, float duration) {
		return Tween.to(c, Huale.TWEEN_MODE_SCALE_2F, duration).target(sx, sy).start(Huale.tweenManager);
	}
}
