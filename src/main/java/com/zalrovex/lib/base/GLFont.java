/*
 * Keeps one FreeType font per name, style, colour and size key, shared through Instance and freed
 * when its last reference is disposed. A caller caches its text, and then produceIfPossible
 * generates a BitmapFont seeded with that text's glyphs and measures it. draw lays out any text
 * and, for scale, rotation or italic, swaps the batch transform until the text is drawn. reset
 * regenerates the font for the last cached text.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalrovex.lib.tool.Utils;

/**
 * A FreeType font from font/NAME.ttf, shared by name, style (1 bold, 2 italic), colour and size and
 * reference-counted. Glyphs are made as texts need them; the text takes the batch colour. Bold
 * widens the glyphs by a border, italic slants them.
 */
public class GLFont
{
	public static class Pack
	{
		public Texture texture;
	}

	private final static ObjectMap<String, GLFont> _objs = new ObjectMap<String, GLFont>();
	private final static Matrix4 _old = new Matrix4(), _transform = new Matrix4(), _skew = new Matrix4();

	public final Pack pack = new Pack();
	/** The mean advance of a character of the last cached text. */
	public float width;

	private final String _key;
	private final byte style;
	private final FreeTypeFontGenerator generator;
	private final FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
	private final GlyphLayout layout = new GlyphLayout();
	private BitmapFont font;
	private String text = "";
	private short _refcount;

	private GLFont(String key, String name, byte style, int size)
	{
		_key = key;
		this.style = style;
		generator = new FreeTypeFontGenerator(Utils.read(name + ".ttf", Utils.FILE_TYPE_FONT));
		param.size = size;
		param.incremental = true;
		// The border takes the fill colour, so bold's one-pixel border thickens the glyphs instead
		// of outlining them.
		param.borderColor = param.color;
		if ((style & 1) != 0)
			param.borderWidth = 1;
	}

	public static GLFont Instance()
	{
		return Instance("default", (byte) 0, "", 18);
	}

	public static GLFont Instance(String name, byte style, String color, int size)
	{
		// E.g. Instance() builds the key default:0::18; color only forms part of the key and never
		// reaches the generator.
		String key = name + ":" + style + ":" + color + ":" + size;
		synchronized (_objs)
		{
			if (!_objs.containsKey(key))
				_objs.put(key, new GLFont(key, name, style, size));
			return _objs.get(key).reference();
		}
	}

	public GLFont reference()
	{
		_refcount++;
		return this;
	}

	public void cacheText(String text)
	{
		// A leading {...} block is cut off, so {b}Hi caches Hi; with no closing brace the whole
		// text stays.
		this.text = text.startsWith("{") ? text.substring(text.indexOf('}') + 1) : text;
		if (font != null)
			measure();
	}

	public void produceIfPossible()
	{
		if (font == null)
		{
			param.characters = "\0" + text;
			param.packer = new PixmapPacker(256, 256, Pixmap.Format.RGBA8888, 2, false);
			font = generator.generateFont(param);
			pack.texture = font.getRegion().getTexture();
		}
		measure();
	}

	private void measure()
	{
		layout.setText(font, text);
		// E.g. 4 characters laid out 60 wide give width 15.
		width = layout.width / text.length();
	}

	public void draw(SpriteBatch g, String text, float x, float y, float ox, float oy, float sx, float sy, float rotate)
	{
		boolean transformed = sx != 1 || sy != 1 || rotate != 0 || (style & 2) != 0;
		if (transformed)
		{
			_old.set(g.getTransformMatrix());
			_transform.set(_old).translate(ox, oy, 0).rotate(0, 0, 1, rotate).scale(sx, sy, 1).translate(-ox, -oy, 0);
			if ((style & 2) != 0)
			{
				// The skew adds 0.2 times y to x and subtracts 0.2 times the text's y, so it is
				// zero at the text's y; a point 10 units above it moves 2 right.
				_skew.idt().val[Matrix4.M01] = 0.2f;
				_skew.val[Matrix4.M03] = -0.2f * y;
				_transform.mul(_skew);
			}
			g.setTransformMatrix(_transform);
		}
		font.setColor(g.getColor());
		layout.setText(font, text);
		// The font draws down from y, so adding the layout height puts the text's bottom at y.
		font.draw(g, layout, x, y + layout.height);
		if (transformed)
			g.setTransformMatrix(_old);
	}

	public void drawMultiline(SpriteBatch g, String text, float x, float y, float ox, float oy, float sx, float sy, float rotate)
	{
		draw(g, text, x, y, ox, oy, sx, sy, rotate);
	}

	/** Drops the glyphs made so far and makes the font again for the last cached text. */
	public void reset()
	{
		free();
		produceIfPossible();
	}

	private void free()
	{
		if (font != null)
		{
			font.dispose();
			((Disposable) font.getData()).dispose();
		}
		font = null;
		pack.texture = null;
	}

	public void dispose()
	{
		// Only the last dispose frees the font: after three Instance calls for one key, the third
		// dispose removes the key and frees the glyphs and the generator.
		if (--_refcount == 0)
		{
			synchronized (_objs)
			{
				_objs.remove(_key);
			}
			free();
			generator.dispose();
		}
	}
}
