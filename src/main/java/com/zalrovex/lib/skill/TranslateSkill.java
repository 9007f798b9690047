/*
 * Starts a tween on the shared Huale tween manager that moves a component's position to x, y over
 * duration seconds.
 */
package com.zalrovex.lib.skill;

import aurelienribon.tweenengine.Tween;

import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;

/**
 * 移动到目标位置
 */
public class TranslateSkill {
	public static Tween start(Component c, float x, float y, float duration) {
		return Tween.to(c, Huale.TWEEN_MODE_POSITION_2F, duration).target(x, y).start(Huale.tweenManager);
	}
}
