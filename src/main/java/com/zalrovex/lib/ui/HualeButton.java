/*
 * Gives press feedback: activating greys the button and tweens its scale to 0.8, and deactivating
 * tweens it back to 1 and restores white only when that tween ends.
 */
package com.zalrovex.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;

public class HualeButton extends Component {
	public HualeButton(Component parent) {
		super(parent);
	}

	@Override
	public void initialize() {
		// Centring the pivot makes the scale tweens shrink the button around its middle.
		setCenterPoint(width() >> 1, height() >> 1);
	}

	@Override
	public void setActive(boolean yes) {
		super.setActive(yes);
		if (yes) {
			// A release tween still running would reset the colour of the pressed button.
			Huale.tweenManager.killTarget(this, Huale.TWEEN_MODE_SCALE_2F);
			setColor(0xffaaaaaa);
			Tween.to(this, Huale.TWEEN_MODE_SCALE_2F, 0.2f).target(0.8f, 0.8f)
					.start(Huale.tweenManager);
		} else {
			Tween.to(this, Huale.TWEEN_MODE_SCALE_2F, 0.2f).target(1f, 1f)
					.start(Huale.tweenManager).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					setColor(0xffffffff);
				}
			});
		}
	}

}
