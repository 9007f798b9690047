/*
 * Loads one picture by name and draws it stretched over its parent component, using the parent's
 * origin, scale and rotation.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.tool.Utils;

/**
 * One image from texture/ stretched over the parent.
 */
public class BitmapTexture extends HualeTexture
{
	String name;
	Texture texture;

	public BitmapTexture(String name)
	{
		setValue((byte) 1, name);
	}

	@Override
	public void paint(SpriteBatch g, float x, float y)
	{
		super.paint(g, x, y);
		Component p = parent;
		// The whole texture is the source and the parent's size the destination; originy becomes
		// p.height - p.originy, measured from the bottom.
		g.draw(texture, x, Utils.descar2screen(y, p.height), p.originx, p.height - p.originy, p.width, p.height, p.scalex,
				p.scaley, p.rotate, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
	}

	@Override
	public void clone(HualeTexture texture)
	{
		setValue((byte) 1, ((BitmapTexture) texture).name);
	}

	@Override
	public void setValue(byte valueType, Object... values)
	{
		// The old texture is disposed before the new name loads, and a null name leaves none.
		dispose();
		name = (String) values[0];
		if (name != null)
			texture = new Texture(Utils.read(name, Utils.FILE_TYPE_PIC));
	}

	@Override
	public Object getValue(byte valueType)
	{
		return name;
	}

	@Override
	public void dispose()
	{
		if (texture != null)
			texture.dispose();
		texture = null;
	}
}
