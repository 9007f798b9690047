package com.zalrovex.lib.scene;

import com.zalrovex.lib.Huale;

/** One sprite of a building: module moduleId at x, y from the building's origin. */
public class RPGModuleData {
	public byte moduleId;
	public short x, y;
	public byte flip;

	public void _SYSTEM_scale() {
		x = (short) (x / Huale.scalex);
		y = (short) (y / Huale.scaley);
	}
}
