/*
 * A progress bar whose only drawn part is the child "progress", slid horizontally by its fill
 * fraction. setMaximumProgress resets it to empty, and update adds steps and moves the child.
 */
package com.evnenex.Sniper.app;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.base.Component;

/**
 * 
 * 这个类作为一个组合组件，自身的贴图不起作用，
 * 只有包含的进度条才生效
 * 
 *
 */
public class ProgressBar extends Component {
	
	private Component progress = null;
	
	private int current = 0;
	private int max = 0;

	public ProgressBar(Component parent) {
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	public void initialize() {
		progress = findByName("progress");
		
		// The container's own texture is disposed, since paint draws only the child.
		if(texture != null) {
			texture.dispose();
			texture = null;
		}
	}
	
	/**
	 * the maximum progress value.
	 * @param max
	 */
	public void setMaximumProgress(int max) {
		this.max = max;
		current = 0;
		// Fully left by its own width, the bar's empty position.
		progress.setPosition(-progress.width, progress.y);
	}
	
	/**
	 * update progress current status.
	 * @param step
	 */
	public void update(int step) {
		current += step;
		
		// Only the upper bound is clamped.
		if(current > max)
			current = max;
		
		// With max 10 and current 4, px is 0.4 and the bar sits at -0.6 of its width.
		final float px = current * 1f / max;
		progress.setPosition((px - 1f) * progress.width, progress.y);
	}
	
	/** {@inheritDoc} */
	@Override
	public void paint(SpriteBatch c, float dx, float dy) {
		progress.paint(c, progress.x + dx, progress.y + dy);
	}
	
}
