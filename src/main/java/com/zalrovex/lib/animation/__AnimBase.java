package com.zalrovex.lib.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.tool.Utils;

/**
 * The data of an actor animation file (see EditorLoader.readActorAnim). Offsets, frame rectangles
 * and boxes are relative to the anchor, the centre of the drawing component, with y going down.
 */
public class __AnimBase
{
	public String _name;
	public String[] _texture_file_names;
	public Texture[] _textures;
	public boolean complete;

	public modules[] animModules;
	public short templateCount, tSpritesCount, frameCount, spritesCount, actionCount, sequenceCount;
	public short colBoxCount, attBoxCount, mechCount, rotateCount;
	public byte[] templateSpriteCounts, frameBoxIndexs, frameSpriteCounts, actionMechModelIndexs, actionSequenceCounts, mechModels;
	public short[] templateSpriteOffset, frameSpriteOffset, actionSequenceOffset, colBoxs, attBoxs, rotates;
	public SpriteData[] tSpritesDatas, spritesDatas;
	/** Six ints per step: frame id, delay, then four values the engine does not use. */
	public int[] sequenceDatas;
	public float[] scaleXs, scaleYs;
	public int[] colors;
	/** left, top, right, bottom of each frame, the union of its sprites' modules. */
	public short[] frameRects;

	public __AnimBase(String name)
	{
		_name = name;
	}

	public void resize()
	{
		frameRects = new short[frameCount << 2];
		for (int f = 0; f < frameCount; f++)
		{
			int l = Short.MAX_VALUE, t = l, r = Short.MIN_VALUE, b = r;
			for (int i = frameSpriteOffset[f]; i < frameSpriteOffset[f] + frameSpriteCounts[f]; i++)
			{
				SpriteData s = spritesDatas[i];
				l = Math.min(l, s.deltaX);
				t = Math.min(t, s.deltaY);
				r = Math.max(r, s.deltaX + animModules[s.moduleID].w);
				b = Math.max(b, s.deltaY + animModules[s.moduleID].h);
			}
			if (frameSpriteCounts[f] == 0)
				l = t = r = b = 0;
			frameRects[f << 2] = (short) l;
			frameRects[(f << 2) + 1] = (short) t;
			frameRects[(f << 2) + 2] = (short) r;
			frameRects[(f << 2) + 3] = (short) b;
		}
	}

	public void load()
	{
		if (_texture_file_names == null)
			return;
		_textures = new Texture[_texture_file_names.length];
		for (int i = 0; i < _textures.length; i++)
			_textures[i] = new Texture(Utils.read(_texture_file_names[i], Utils.FILE_TYPE_PIC));
		complete = true;
	}

	public final int frameId(int action, int seqIndex)
	{
		return sequenceDatas[(actionSequenceOffset[action] + seqIndex) * 6];
	}

	public final int getDelayCount(int action, int seqIndex)
	{
		return sequenceDatas[(actionSequenceOffset[action] + seqIndex) * 6 + 1];
	}

	public final int getSquenceframeCount(int action)
	{
		return actionSequenceCounts[action];
	}

	public final Rect RE_GetCurFrameRect(int action, boolean flip)
	{
		return RE_GetCurFrameRect(action, 0, flip);
	}

	public final Rect RE_GetCurFrameRect(int action, int seqIndex, boolean flip)
	{
		Rect r = box(frameRects, frameId(action, seqIndex));
		if (flip)
		{
			int l = r.left;
			r.left = -r.right;
			r.right = -l;
		}
		return r;
	}

	public final Rect getCollideBox(int action, int seqIndex)
	{
		return box(colBoxs, frameBoxIndexs[frameId(action, seqIndex) << 1]);
	}

	public final Rect getAttackBox(int action, int seqIndex)
	{
		return box(attBoxs, frameBoxIndexs[(frameId(action, seqIndex) << 1) + 1]);
	}

	private static Rect box(short[] boxes, int i)
	{
		return i < 0 ? new Rect(0, 0, 0, 0) : new Rect(boxes[i << 2], boxes[(i << 2) + 1], boxes[(i << 2) + 2], boxes[(i << 2) + 3]);
	}

	/**
	 * Draws the region srcX, srcY, w, h of texture with its bottom left at x, y; ox, oy is the
	 * absolute origin of scale and rotation. flip bit 1 mirrors horizontally, bit 2 vertically.
	 */
	public void paint(SpriteBatch g, Texture texture, float x, float y, float ox, float oy, int srcX, int srcY,
			int w, int h, byte flip, float sx, float sy, float rotate)
	{
		g.draw(texture, x, y, ox - x, oy - y, w, h, sx, sy, rotate, srcX, srcY, w, h, (flip & 1) != 0, (flip & 2) != 0);
	}

	public void dispose()
	{
		complete = false;
		if (_textures != null)
			for (Texture t : _textures)
				t.dispose();
		_textures = null;
	}
}
