/*
 * Plays one action of a shared Animation on a parent component and advances frames as it is
 * painted. Each paint draws the current frame through drawFrameWithNoSuit. In loop, counted-loop
 * or play-to-frame mode, it then steps the frame once the per-frame delay, scaled by play speed,
 * has run out. Switching animation takes the new reference before releasing the old one. setValue
 * and getValue expose the same controls through type codes, with values parsed from their string
 * form.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.animation.Animation;
import com.zalrovex.lib.tool.Utils;

public class AnimationTexture extends HualeTexture {

	/**
	 * Modes are bits tested with &; MODE_FRAME on its own holds a fixed frame, because paint only
	 * advances for the other three.
	 */
	public static final byte MODE_LOOP = 1;
	public static final byte MODE_LOOP_N = 2;
	public static final byte MODE_FRAME = 4;
	public static final byte MODE_PLAY_TO_FRAME = 8;

	public static final byte VALUE_TYPE_ANIMATION = 1;
	public static final byte VALUE_TYPE_ACTION = 2;
	public static final byte VALUE_TYPE_PLAY_MODE = 3;
	public static final byte VALUE_TYPE_PLAY_SPEED = 4;
	public static final byte VALUE_TYPE_REVERSE = 5;
	public static final byte VALUE_TYPE_ACTION_MODE_FRAME = 6;

	public Animation anim;
	private byte mode;
	/**
	 * loop_n counts remaining loops in MODE_LOOP_N but holds the target frame in
	 * MODE_PLAY_TO_FRAME; frame_delay counts paints since the last step.
	 */
	private short action, frame, loop_n, frame_delay;
	private int frame_delay_cnt;
	private float speed;
	private boolean reverse;

	@Override
	public void dispose() {
		if (anim != null)
			anim.dispose();
	}

	/**
	 * With a non-empty name, play speed comes from configuration, a zero setting meaning 1; with
	 * no name anim stays null and must be set before paint.
	 */
	public AnimationTexture(String aName, int action) {

		if (aName != null && aName.length() != 0) {

			anim = Animation.Instance(aName);
			setPlaySpeed(HualeConfig.CONF_SPEED == 0 ? 1 : HualeConfig.CONF_SPEED);
		}

		mode = MODE_LOOP;
		this.action = (short) action;
	}

	/**
	 * Restarts at frame 0 with that frame's delay and clears the parent's particles; anim and
	 * parent must already be set.
	 */
	public void setAction(short action) {

		this.action = action;

		this.frame = 0;
		this.frame_delay = 0;
		this.frame_delay_cnt = (short) anim.getDelayCount(action, frame);

		parent.clearParticle();
	}

	public void setPlaySpeed(float speed) {
		this.speed = speed;

		// The new speed takes effect at once by recomputing the current frame's delay.
		_update_delay_cnt();
	}

	public final short getAction() {
		return action;
	}

	/** Takes a reference to the named animation first, then releases the one held before. */
	private void replaceAnimation(String aName) {
		Animation old = anim;
		anim = Animation.Instance(aName);
		if (old != null)
			old.dispose();
	}

	public void setAnimation(String aName, short action, byte mode, short... n) {

		replaceAnimation(aName);
		anim.setOwner(parent);
		
		setAction(action);
		setPlayMode(mode, n);

		parent.clearParticle();
	}

	public void setPlayMode(byte mode, short... param) {
		this.mode = mode;

		// The optional parameter is the fixed frame for MODE_FRAME, the target frame for
		// MODE_PLAY_TO_FRAME and the loop count for MODE_LOOP_N, defaulting to 0, 0 and 1;
		// MODE_LOOP ignores it.
		switch (mode) {
			case MODE_FRAME:
				frame = param.length > 0 ? param[0] : 0;
				break;
			case MODE_PLAY_TO_FRAME:
				loop_n = param.length > 0 ? param[0] : 0;
				break;
			case MODE_LOOP_N:
				loop_n = param.length > 0 ? param[0] : 1;
				break;
		}
	}

	@Override
	public void paint(SpriteBatch g, float x, float y)
	{
		// Owner is refreshed on every paint because the Animation is shared, so particles reach
		// whichever component is currently drawing it.
		anim.setOwner(parent);

		if (anim.complete)
		{

			if (action >= 0 && action < anim.actionCount)
			{

				super.paint(g, x, y);

				float r_x = x;
				// The draw anchor is the parent's centre in screen space, and the origin is offset
				// from the screen top-left by originx and by height minus originy.
				float r_y = Utils.descar2screen(y, parent.height);

				anim.drawFrameWithNoSuit(g, action, frame,(r_x + (parent.width >> 1)), (r_y + (parent.height >> 1)), r_x + parent.originx ,r_y +parent.height - parent.originy,parent.scalex,parent.scaley,parent.rotate,parent.color,parent.width,parent.height);

				if ((mode & MODE_LOOP) != 0
						|| (mode & MODE_LOOP_N) != 0
						|| (mode & MODE_PLAY_TO_FRAME) != 0)
					updateActionSequence();

			}
		} else
			System.out.println("eh, animation is not complete " + anim._name);
	}

	/**
	 * Example: a delay count of 6 at speed 2 gives frame_delay_cnt 3, so the frame steps on every
	 * third paint.
	 */
	private void updateActionSequence() {
		if (++frame_delay >= frame_delay_cnt) {
			frame_delay = 0;

			if (reverse) {

				if (--frame < 0) {
					// event 2: the action has reached its end
					if ((parent.events & 2) != 0)
						HualeEventHandler.execute(parent, 2);

					// When the counted loop runs out, the step is undone so the first frame stays
					// shown. The flag is cleared, so without another mode bit paint stops
					// advancing.
					if ((mode & MODE_LOOP_N) != 0 && --loop_n <= 0) {
						frame++;
						mode &= ~MODE_LOOP_N;
						return;
					}

					frame = (short) (anim.actionSequenceCounts[action] - 1);
				}
			} else {

				// Passing the last sequence entry fires event 2 if the parent subscribes to it,
				// then wraps to 0 unless the counted loop is spent; with loop_n 2 the action plays
				// twice.
				if (++frame >= anim.actionSequenceCounts[action]) {
					if ((parent.events & 2) != 0)
						HualeEventHandler.execute(parent, 2);

					if ((mode & MODE_LOOP_N) != 0 && --loop_n <= 0) {
						frame--;
						mode &= ~MODE_LOOP_N;
						return;
					}

					frame = 0;
				}

			}

			// Play-to-frame ends once the frame equals the target held in loop_n, and that frame
			// stays shown.
			if ((mode & MODE_PLAY_TO_FRAME) != 0 && loop_n == frame)
				mode &= ~MODE_PLAY_TO_FRAME;

			_update_delay_cnt();
		}
	}

	/**
	 * A speed of zero or below freezes playback with an effectively endless delay. The int cast
	 * truncates, e.g. delay 3 at speed 4 gives 0, so the frame steps on every paint.
	 */
	private void _update_delay_cnt() {
		frame_delay_cnt = speed <= 0 ? Integer.MAX_VALUE : (int) (anim
				.getDelayCount(action, frame) / speed);
	}

	@Override
	public void clone(HualeTexture texture) {

		// Copies playback state so the copy resumes at the same frame and delay; other texture
		// types are ignored.
		if (texture instanceof AnimationTexture) {
			AnimationTexture _body = (AnimationTexture) texture;

			// The copy takes its own reference, so both textures must be disposed.
			anim = _body.anim == null ? null : _body.anim.reference();
			speed = _body.speed;
			action = _body.action;
			mode = _body.mode;
			frame = _body.frame;
			loop_n = _body.loop_n;
			frame_delay = _body.frame_delay;
			frame_delay_cnt = _body.frame_delay_cnt;
			reverse = _body.reverse;
		}
	}

	@Override
	public void setValue(byte valueType, Object... values) {

		// VALUE_TYPE_ANIMATION expects a name, action, mode and optional mode parameter. Values
		// are parsed from their string form, so a missing entry or a bad format throws.
		switch (valueType) {
			case VALUE_TYPE_ANIMATION:
				replaceAnimation(String.valueOf(values[0]));
				anim.setOwner(parent);
				setAction(Short.parseShort(values[1].toString()));
				if (values.length > 3) {
					setPlayMode(Byte.parseByte(values[2].toString()),
							Short.parseShort(values[3].toString()));
				} else {
					setPlayMode(Byte.parseByte(values[2].toString()));
				}

				parent.clearParticle();
				break;
			case VALUE_TYPE_ACTION:
				setAction(Short.parseShort(values[0].toString()));
				break;
			case VALUE_TYPE_PLAY_MODE:
				if (values.length > 1) {
					setPlayMode(Byte.parseByte(values[0].toString()),
							Short.parseShort(values[1].toString()));
				} else {
					setPlayMode(Byte.parseByte(values[0].toString()));
				}
				break;
			case VALUE_TYPE_PLAY_SPEED:
				setPlaySpeed(Float.parseFloat(values[0].toString()));
				break;
			case VALUE_TYPE_REVERSE:
				reverse = Boolean.parseBoolean(values[0].toString());
				break;
			case VALUE_TYPE_ACTION_MODE_FRAME:
				setAction(Short.parseShort(values[0].toString()));
				if (values.length > 2) {
					setPlayMode(Byte.parseByte(values[1].toString()),
							Short.parseShort(values[2].toString()));
				} else {
					setPlayMode(Byte.parseByte(values[1].toString()));
				}
				parent.clearParticle();
				break;
		}
	}

	@Override
	public Object getValue(byte valueType) {
		Object obj = null;
		switch (valueType) {
			case VALUE_TYPE_ANIMATION:
				obj = anim;
				break;
			case VALUE_TYPE_ACTION:
				obj = action;
				break;
			case VALUE_TYPE_PLAY_SPEED:
				obj = speed;
				break;
			case VALUE_TYPE_REVERSE:
				obj = reverse;
				break;
			// Both mode codes return mode, action and frame together as a short array; other codes
			// return boxed values, and unknown codes return null.
			case VALUE_TYPE_PLAY_MODE:
			case VALUE_TYPE_ACTION_MODE_FRAME:
				obj = new short[] { mode, action, frame };
				break;
		}

		return obj;
	}
}
