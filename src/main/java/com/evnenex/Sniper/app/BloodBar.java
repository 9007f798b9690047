/*
 * A progress bar drawn only through its "blood" child, which slides left in proportion to
 * progress. setMaximumProgress resets progress to zero, and update adds a step clamped to the
 * range 0 to max before moving the child.
 */
package com.evnenex.Sniper.app;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.base.Component;

public class BloodBar extends Component {
	private Component blood = null;
	private int current = 0, max = 0;

	public BloodBar(Component parent) {
		super(parent);
	}

	public void initialize() {
		blood = findByName("blood");
		// The bar's own texture is released, so paint draws only the child.
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

	public void setMaximumProgress(int max) {
		this.max = max;
		this.current = 0;
		blood.setPosition(0, blood.y);
	}

	public void update(int step) {
		this.current += step;
		if (this.current > this.max) {
			this.current = this.max;
		} else if (this.current < 0) {
			this.current = 0;
		}

		// For example, with max 200 and current 50, percent is 0.25 and the child moves left by a
		// quarter of its width.
		float percent = (float) current / max;
		blood.setPosition(-percent * blood.width, blood.y);
	}

	public void paint(SpriteBatch c, float x, float y) {
		blood.paint(c, blood.x + x, blood.y + y);
	}
}
