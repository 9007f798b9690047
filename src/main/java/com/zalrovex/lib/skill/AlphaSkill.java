/*
 * Starts a tween on the shared Huale tween manager that moves a component's alpha to a target over
 * duration seconds.
 */
package com.zalrovex.lib.skill;

import aurelienribon.tweenengine.Tween;

import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;

/**
 * 渐变透明度
 */
public class AlphaSkill {
	public static Tween start(Component c, float alpha, float duration) {
		return Tween.to(c, Huale.TWEEN_MODE_ALPHA_1F, duration).target(alpha).start(Huale.tweenManager);
	}
}
