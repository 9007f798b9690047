/*
 * An image index with its x, y, w and h values.
 */
package com.zalrovex.lib.animation;

public class modules
{
	public int imageId;
	public short x, y, w, h;
}
