package com.zalrovex.lib.scene;

/** Buildings of a map, drawn from the modules of their own images. */
public class BuildItem extends MapItem {
	public byte buildItemCount;
	public byte usedImageCount;
	public byte[] imageIds;
	public short moduleCount;
	public RPGBuildItemData[] buildItemDatas;
}
