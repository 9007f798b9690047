/*
 * Loads binary animation data for a path and shares one instance per path through a
 * reference-counted static cache. Instance either returns the cached object or builds it, and
 * every call adds a reference that a matching dispose releases. The last release evicts the entry
 * and frees the base data. The drawing methods walk the sprites of a frame, decode signed 16-bit
 * fields, resolve per-sprite colour, scale and rotation overrides, and pass each module's texture
 * region to paint.
 */
package com.zalrovex.lib.animation;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.loader.EditorLoader;
import com.zalrovex.lib.tool.ReadBinStream;
import com.zalrovex.lib.tool.Utils;

import java.io.File;

public class Animation extends __AnimBase
{

	/**
	 * Number of references taken through reference; it starts at zero, so the first Instance call
	 * leaves it at one.
	 */
	private short _refcount;
	/**
	 * Cache of live animations keyed by the exact string passed to Instance; every access is
	 * synchronized on the map itself.
	 */
	private final static ObjectMap<String, Animation> _objs = new ObjectMap<String, Animation>();

	/**
	 * Receives particle requests from sprites that carry a particle id, so it must be set before
	 * such a frame is drawn.
	 */
	public Component owner;

	private Animation(String pathanim)
	{
		super(pathanim);

		// A path containing the platform separator is read as absolute; a bare name is read from
		// the actor location.
		byte fileType = Utils.FILE_TYPE_ACTOR;
		if (pathanim.lastIndexOf(File.separator) >= 0)
			fileType = Utils.FILE_TYPE_ABSOLUTE;

		try
		{
			EditorLoader.readActorAnim(new ReadBinStream(Utils.read(pathanim, fileType).read()), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Gdx.app.error("Animation", "Animation " + pathanim + " is reading error");
		}

		// Runs even when reading failed, so the object is still built and cached with whatever
		// data was loaded.
		load();

	}

	public void drawFrameWithNoSuit(SpriteBatch g, int actionID,
			int actionSquenceIndex, float x, float y, float ox, float oy,float scalex,float scaley,
			float  rotate, int color,float width,float height)
	{
		int frameID = frameId(actionID, actionSquenceIndex);

		for (int i = 0; i < frameSpriteCounts[frameID]; i++)
		{
			int spriteIndex = frameSpriteOffset[frameID] + i;

			int moduleID = spritesDatas[spriteIndex].moduleID;
			int deltaX = spritesDatas[spriteIndex].deltaX;
			int deltaY = spritesDatas[spriteIndex].deltaY;

			byte flip = spritesDatas[spriteIndex].flip;

			int particleID = spritesDatas[spriteIndex].particalId;
			int rotateMappingIndex = spritesDatas[spriteIndex].rotateMappingIndex;

			// These fields hold 16-bit signed values, and setting the upper bits sign-extends
			// them, e.g. 0xFFFE becomes -2 rather than 65534.
			if ((deltaX & 0x8000) != 0)
			{ // 最高位为1
				deltaX |= 0xffff0000;
			}
			if ((deltaY & 0x8000) != 0)
			{ // 最高位为1
				deltaY |= 0xffff0000;
			}
			if ((moduleID & 0x8000) != 0)
			{ // 最高位为1
				moduleID |= 0xffff0000;
			}
			if (moduleID < 0)
			{
				throw new RuntimeException("animation moduleID is less than 0");
			}

			// A value of -1 means no particle; any other id is sent to owner at the frame's anchor
			// point.
			if (particleID != -1)
			{
				owner.setParticle(x, y, particleID);
			}

			// A stored colour of -1 defers to the caller's colour. The chosen ARGB int is split
			// into channels, e.g. 0x80FF0000 gives red 1.0 and alpha 128/255.
			int finalColor = -1;
			if (colors[rotateMappingIndex] == -1)
			{
				finalColor = color;
			}
			else
			{
				finalColor = colors[rotateMappingIndex];
			}

			 float finalRotate = rotates[rotateMappingIndex];
			 g.setColor(((finalColor & 0x00ff0000) >> 16) / 255f,((finalColor & 0x0000ff00) >> 8) / 255f, ((finalColor & 0x000000ff))/255f, ((finalColor & 0xff000000) >>> 24) / 255f);

			// A module or texture index past the loaded arrays stops the loop here, so the
			// remaining sprites of this frame are not drawn.
			if (moduleID > animModules.length - 1 || animModules[moduleID].imageId > _textures.length - 1)
			{
				break;
			}
			
			// With no caller rotation, the origin is reset to the module's centre, replacing the
			// ox and oy passed in.
			if( rotate == 0 ){
				ox = deltaX + x + (animModules[moduleID].w >> 1);
				oy = y - deltaY - animModules[moduleID].h + (animModules[moduleID].h >> 1);
			}
			
			// Sprite scale multiplies the caller's scale. A nonzero per-sprite rotation replaces
			// the caller's rotation and is negated; otherwise the caller's rotate is used.
			paint(g, _textures[animModules[moduleID].imageId], x + deltaX, y - deltaY - animModules[moduleID].h, ox , oy,
					animModules[moduleID].x, animModules[moduleID].y, animModules[moduleID].w,
					animModules[moduleID].h, flip, scalex * scaleXs[rotateMappingIndex], scaley * scaleYs[rotateMappingIndex],
					finalRotate==0?rotate:-finalRotate);
		}
	}

	/**
	 * Draws a string using one action whose sequence index equals the digit, e.g. '7' (0x37)
	 * selects entry 7. Spaces only advance the pen, and an out-of-range action is logged with
	 * nothing drawn.
	 */
	public void drawNumber(SpriteBatch g, String num, int actionID, float x, float y,float ox, float oy, float scalex, float scaley, float  rotate, int color)
	{
		if ((actionID < actionCount) && (actionID >= 0))
		{
			float new_x = x;

			byte[] arr = num.getBytes();
			// Advance for a space: 10 until a glyph has been painted, then the width of the last
			// module painted.
			float step = 10;
			
			for (byte i = 0; i < arr.length; i++)
			{
				if (arr[i] == 32)
				{
					new_x += step;
					continue;
				}
				else
				{
					// f keeps the glyph's start x, so all its sprites share one origin while new_x
					// moves past each sprite's width.
					float f = new_x;
					int frameID = frameId(actionID, arr[i] - 0x30);
					for (byte j = 0; j < frameSpriteCounts[frameID]; j++)
					{
						int spriteIndex = frameSpriteOffset[frameID] + j;

						int moduleID = spritesDatas[spriteIndex].moduleID;
						int deltaX = spritesDatas[spriteIndex].deltaX;
						int deltaY = spritesDatas[spriteIndex].deltaY;

						byte flip = spritesDatas[spriteIndex].flip;

						int rotateMappingIndex = spritesDatas[spriteIndex].rotateMappingIndex;

						if ((deltaX & 0x8000) != 0)
						{ // 最高位为1
							deltaX |= 0xffff0000;
						}
						if ((deltaY & 0x8000) != 0)
						{ // 最高位为1
							deltaY |= 0xffff0000;
						}
						if ((moduleID & 0x8000) != 0)
						{ // 最高位为1
							moduleID |= 0xffff0000;
						}

						int finalColor = -1;
						if (colors[rotateMappingIndex] == -1)
						{
							finalColor = color;
						}
						else
						{
							finalColor = colors[rotateMappingIndex];
						}
						
						g.setColor(((finalColor & 0x00ff0000) >> 16) / 255f,((finalColor & 0x0000ff00) >> 8) / 255f, ((finalColor & 0x000000ff))/255f, ((finalColor & 0xff000000) >>> 24) / 255f);
						
						// Paint failures are logged and skipped, so the rest of the string still
						// draws.
						try
						{
							paint(g, _textures[animModules[moduleID].imageId],
									f + deltaX, y - deltaY
											- animModules[moduleID].h,ox,oy,
									animModules[moduleID].x,
									animModules[moduleID].y,
									animModules[moduleID].w,
									animModules[moduleID].h, flip,scalex, scaley,rotate);

							step = animModules[moduleID].w;
							new_x += step;
						}
						catch (Exception e)
						{
							Log.e("tag", "_textures is null !!!!");
						}
					}

				}

			}
		}
		else
		{
			Gdx.app.error("drawNumber", "ActionID is Error! " + actionID);
		}

	}

	/**
	 * Adds one reference and returns this, so callers can chain it when sharing the instance.
	 */
	public Animation reference()
	{
		_refcount++;
		return this;
	}

	public void setOwner(Component component)
	{
		owner = component;
	}

	/**
	 * Releases one reference. Only when the count reaches zero is the entry removed from the cache
	 * and the base data freed.
	 */
	@Override
	public final void dispose()
	{
		System.out.println("dispose " + _name + " " + _refcount);
		if (--_refcount == 0)
		{
			synchronized (_objs)
			{
				_objs.remove(_name);
			}
			super.dispose();

		}
	}

	public final static Animation Instance(String name)
	{
		if (name == null || name.length() == 0)
			return null;
		// Lookup, construction and insertion happen under one lock, so concurrent callers for the
		// same name get a single instance. The file is read while the lock is held.
		synchronized (_objs)
		{
			if (_objs.containsKey(name))
			{
				return _objs.get(name).reference();
			}

			Animation anim = new Animation(name);
			_objs.put(name, anim);
			return anim.reference();
		}
	}
}
