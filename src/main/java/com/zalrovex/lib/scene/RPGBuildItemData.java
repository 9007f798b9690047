package com.zalrovex.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** A building: sprites of the modules of its BuildItem. */
public class RPGBuildItemData {
	public BuildItem bi;
	public RPGModuleData[] modules;

	public void paint(SpriteBatch g, float x, float y) {
		for (RPGModuleData m : modules)
			bi.draw(g, m.moduleId, m.flip, x + m.x, y + m.y);
	}

	/** Bounding box {left, top, right, bottom} of the sprites with the origin at x, y. */
	short[] bounds(int x, int y) {
		short[] r = { Short.MAX_VALUE, Short.MAX_VALUE, Short.MIN_VALUE, Short.MIN_VALUE };
		for (RPGModuleData m : modules) {
			ModuleData md = bi.moduleDatas[m.moduleId];
			r[0] = (short) Math.min(r[0], x + m.x);
			r[1] = (short) Math.min(r[1], y + m.y);
			r[2] = (short) Math.max(r[2], x + m.x + md.w);
			r[3] = (short) Math.max(r[3], y + m.y + md.h);
		}
		return r;
	}
}
