/*
 * Scrolls a single row or column of equal cells, whose size is taken from the first child, and
 * keeps the scroll offset in pointer in parent coordinates. Only children from start up to end,
 * recomputed from pointer after every move, are painted inside a clip and hit-tested. Dragging
 * moves pointer directly, release tweens it back inside bounds_up to bounds_down, and flings step
 * it by countPerScroll cells. Children added before complete() stay inert until it runs.
 */
package com.zalrovex.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;

public class HualeListView extends Component implements Component.HLOnFlingListener {
	public static final byte MODE_HORIZONTAL = 0x01, MODE_VERTICAL = 0x02;
	private float pointer = 0;
	private float bounds_down, bounds_up;
	private byte mode;
	private float step;

	public HualeListView(Component parent, int cnt, byte mode) {
		super(parent);
		this.mode = mode;
		setClickable(true);
		// Registering on root means flings handled there scroll this list.
		root.setOnFlingListener(this);
		subs = new Array<Component>(cnt);
	}

	@Override
	public void addDisplayable(Component c) {
		subs.add(c);
	}

	private short start, end, cnt;

	public int getEnd() {
		return end;
	}

	private Component focus;

	public void complete(int countPerScroll, boolean... reverse) {
		cnt = (short) subs.size;
		if (cnt > 0) {
			if (reverse.length > 0 && reverse[0]) {
				subs.reverse();
			}
			Component hd = subs.first();
			head = hd;
			switch (mode) {
			case MODE_HORIZONTAL:
				// Example: width 300, cells of 100 and 5 children give bounds_up x-200 and
				// bounds_down x. With 2 children bounds_down is x+50, which centres them, and the
				// clamp below sets bounds_up to x+50 too.
				int cnt_of_page = Math.round((float) width / hd.width);
				int subs_len = subs.size;
				bounds_up = x - (subs_len - cnt_of_page) * hd.width;
				bounds_down = subs_len > cnt_of_page ? x : x + (width >> 1)
						- ((hd.width * subs_len) >> 1);
				step = hd.width * countPerScroll;
				pointer = bounds_down;
				break;
			case MODE_VERTICAL:
				pointer = y;
				bounds_down = y;
				bounds_up = y - (subs.size - (float) height / hd.height)
						* hd.height;
				step = hd.height * countPerScroll;
				break;
			}
			bounds_up = bounds_up < bounds_down ? bounds_up : bounds_down;
		}
		_computeDrawRegion();
	}

	@Override
	public void setValid(boolean valid) {
		// The list is made valid only once complete() has counted at least one child.
		if (valid && cnt > 0)
			super.setValid(true);
		else
			super.setValid(false);
	}

	private Component head;

	private float _oldx, _oldy;
	private float scroll;

	@Override
	public Component onTouchDown(float x, float y) {
		_oldx = x;
		_oldy = y;
		focus = null;
		scroll = 0;
		if (head != null) {
			Component tp = null;
			short idx = 0;
			switch (mode) {
			case MODE_HORIZONTAL:
				x = x - pointer;
				if (x < head.x) {
					return this;
				}
				// Example: with pointer x-150 and cells of 100, a touch at x+30 gives offset 180,
				// so cell 1, 80 units into that cell.
				idx = (short) (x / head.width);
				x = x - idx * head.width;
				y = y - this.y;
				break;
			case MODE_VERTICAL:
				y = y - pointer;
				if (y < 0) {
					return this;
				}
				idx = (short) (y / head.height);
				y = y - idx * head.height;
				x = x - this.x;
				break;
			}
			// only children inside the visible range receive the touch
			if (idx < end && idx >= start) {
				tp = subs.get(idx);
				focus = tp.onTouchDown(tp.x + x, tp.y + y);
			}
		}
		// It always claims the touch, so release comes back to the list, which forwards it to the
		// focused child.
		return this;
	}

	@Override
	public void paint(SpriteBatch g, float x, float y) {
		Huale.clipStart(g, x, y, width, height);
		switch (mode) {
		case MODE_HORIZONTAL:
			for (short i = start; i < end; i++) {
				// Subtracting this.x turns pointer into an offset from the drawing origin x.
				subs.get(i).paint(g, i * head.width + x + pointer - this.x,
						head.y + y);
			}
			break;
		case MODE_VERTICAL:
			for (short i = start; i < end; i++) {
				subs.get(i).paint(g, x, y + pointer + head.height * i - this.y);
			}
			break;
		}
		Huale.clipEnd(g);
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		if (focus == null || focus == this) {
			checkBounds();
		} else
			focus.onTouchUp(x, y);
		return true;
	}

	public void updatePosition(float dx, float dy) {
		if (mode == MODE_HORIZONTAL) {
			pointer += dx;
		} else {
			pointer += dy;
		}
		_computeDrawRegion();
	}

	@Override
	public void setPosition(float x, float y) {
		if (mode == MODE_HORIZONTAL) {
			pointer = x;
		} else {
			pointer = y;
		}
		_computeDrawRegion();
	}

	private void _computeDrawRegion() {
		if (head != null) {
			if (mode == MODE_HORIZONTAL) {
				// Example: pointer x-150, width 300 and cells of 100 give start 1 and end 4,
				// raised to 5 but never past cnt, so the partly visible last cell is drawn.
				start = (short) ((x - pointer) / head.width);
				end = (short) (((x + width) - pointer) / head.width);
			} else {
				start = (short) ((y - pointer) / head.height);
				end = (short) (((y + height) - pointer) / head.height);
			}
			start = start >= 0 ? start : 0;
			end = end < cnt ? (short) (end + 1) : cnt;
		} else {
			start = 0;
			end = 0;
		}
	}

	@Override
	public boolean onTouchMove(float x, float y) {
		float dx = x - _oldx;
		float dy = y - _oldy;
		_oldx = x;
		_oldy = y;
		// After more than 20 units of drag, the pressed child is deactivated and dropped, so the
		// release no longer clicks it.
		if (Math.abs(scroll) > 20 && focus != null) {
			focus.setActive(false);
			focus = null;
		}
		switch (mode) {
		case MODE_HORIZONTAL:
			pointer += dx;
			scroll += dx;
			break;
		case MODE_VERTICAL:
			pointer += dy;
			scroll += dy;
			break;
		}
		_computeDrawRegion();
		return true;
	}

	@Override
	public float x() {
		return mode == MODE_VERTICAL ? x : pointer;
	}

	@Override
	public float y() {
		return mode == MODE_HORIZONTAL ? y : pointer;
	}

	Tween current_tween;
	float time = 2;

	/**
	 * Bound snaps (fly false) never interrupt a running tween, while flings kill it and start a
	 * new one; the callback clears current_tween and restores the duration of 2.
	 */
	protected void attachSkill(float target, boolean fly) {
		float tx = x,
		ty = y;
		switch (mode) {
		case MODE_HORIZONTAL:
			tx = target;
			break;
		case MODE_VERTICAL:
			ty = target;
			break;
		}
		if (current_tween != null) {
			if (fly) {
				current_tween.kill();
				current_tween = null;
			} else {
				return;
			}
		}
		Tween tween = Tween.to(this, Huale.TWEEN_MODE_POSITION_2F, time).target(tx, ty).ease(Quart.OUT)
				.start(Huale.tweenManager);
		tween.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				current_tween = null;
				time = 2;
			}
		});
		current_tween = tween;
	}

	protected void checkBounds() {
		if (pointer > bounds_down) {
			attachSkill(bounds_down, false);
		} else if (pointer < bounds_up) {
			attachSkill(bounds_up, false);
		}
	}

	@Override
	public boolean onFling(float vx, float vy) {
		switch (mode) {
		case MODE_HORIZONTAL:
			if (vx > 0) {
				right();
			} else {
				left();
			}
			break;
		case MODE_VERTICAL:
			if (vy > 0) {
				right();
			} else {
				left();
			}
			break;
		}
		return false;
	}

	private void right() {
		// Reaching bounds_down clamps the target there and shortens this tween to 0.5.
		float target = pointer + step;
		if (target > bounds_down) {
			target = bounds_down;
			time = .5f;
		}
		attachSkill(target, true);
	}

	private void left() {
		float target = pointer - step;
		if (target < bounds_up) {
			target = bounds_up;
			time = .5f;
		}
		attachSkill(target, true);
	}
}
