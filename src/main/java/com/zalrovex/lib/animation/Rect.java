/*
 * An integer rectangle by its edges; width is right minus left, height bottom minus top.
 */
package com.zalrovex.lib.animation;

public class Rect
{
	public int left, top, right, bottom;

	public Rect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final int width()
	{
		return right - left;
	}

	public final int height()
	{
		return bottom - top;
	}
}
