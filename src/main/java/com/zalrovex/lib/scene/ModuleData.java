package com.zalrovex.lib.scene;

/** A region x, y, w, h of image imageId. */
public class ModuleData {
	public byte imageId;
	public short x, y, w, h;
}
