/*
 * Loads a libGDX particle effect, places it at a point, and advances and draws it once per frame.
 * setPlayMode restarts playback and resets the remaining plays. draw counts down finished cycles
 * and, at the end, stops drawing. After that it dispatches event 16 through HualeEventHandler, but
 * only if a listener for that bit was added beforehand.
 */
package com.zalrovex.lib.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeEvent;
import com.zalrovex.lib.base.HualeEventHandler;
import com.zalrovex.lib.tool.Utils;

/**
 * The libGDX particle effect particle/ID.p (images from texture/) at a screen point. In
 * AnimationTexture.MODE_LOOP it restarts for ever; otherwise it plays loops times (at least once)
 * and then raises event 16.
 */
public class HualeParticle implements HualeEvent.IEventDispatcher
{
	private final ParticleEffect effect = new ParticleEffect();
	private byte mode;
	/**
	 * Plays left outside loop mode; decremented at each finished cycle, so 3 gives three plays and
	 * 0 or 1 give one.
	 */
	private short loops;
	private boolean ended;
	/**
	 * Bitmask of event types that have listeners, OR-ed in by addEventListener.
	 */
	private int events;

	public HualeParticle(float px, float py, int layer, byte mode, short loops, Component owner)
	{
		// The layer argument picks the effect file, e.g. layer 2 loads particle/2.p.
		effect.load(Gdx.files.internal("particle/" + layer + ".p"), Utils.read("", Utils.FILE_TYPE_PIC));
		resetPosition(px, py);
		setPlayMode(mode, loops);
	}

	public void setPlayMode(byte mode, short loops)
	{
		this.mode = mode;
		this.loops = loops;
		ended = false;
		effect.start();
	}

	public void resetPosition(float px, float py)
	{
		effect.setPosition(px, py);
	}

	public void draw(SpriteBatch g, float px, float py)
	{
		// Once ended, nothing is drawn until setPlayMode starts the effect again.
		if (ended)
			return;
		effect.draw(g, Gdx.graphics.getDeltaTime());
		if (effect.isComplete())
		{
			// In loop mode the decrement is skipped by short-circuit, so loops stays unchanged.
			if (mode == AnimationTexture.MODE_LOOP || --loops > 0)
				effect.start();
			else
			{
				ended = true;
				if ((events & 16) != 0)
					HualeEventHandler.execute(this, 16);
			}
		}
	}

	@Override
	public void addEventListener(int e, HualeEvent.IEventListener listener, Object... param)
	{
		events |= e;
		HualeEventHandler.addEventListener(e, this, listener);
	}

	public void dispose()
	{
		effect.dispose();
	}
}
