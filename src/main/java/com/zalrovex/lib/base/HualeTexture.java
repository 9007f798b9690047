/*
 * The base for what a component shows: subclasses load, copy, report and dispose their content,
 * and the static factories pick the subclass for animation, text, colour or bitmap.
 * BitmapTexture's paint calls this first.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * What a Component shows. The base paint sets the batch colour to the parent's ARGB colour.
 */
public abstract class HualeTexture
{
	public Component parent;

	public void setParent(Component parent)
	{
		this.parent = parent;
	}

	public void paint(SpriteBatch g, float x, float y)
	{
		int c = parent.color;
		// The colour is 0xAARRGGBB: 0x80FF0000 sets pure red at alpha 128/255, and >>> keeps the
		// alpha byte non-negative.
		g.setColor(((c >> 16) & 0xff) / 255f, ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, (c >>> 24) / 255f);
	}

	public abstract void clone(HualeTexture texture);

	public abstract void setValue(byte valueType, Object... values);

	public abstract Object getValue(byte valueType);

	public abstract void dispose();

	public static HualeTexture createAnimation(String name, int action)
	{
		return new AnimationTexture(name, action);
	}

	public static HualeTexture createText(String text)
	{
		return new TextTexture(text);
	}

	public static HualeTexture createColor(int color)
	{
		return new ColorTexture(color);
	}

	public static HualeTexture createBitmap(String name)
	{
		return new BitmapTexture(name);
	}
}
