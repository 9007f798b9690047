/*
 * Acts as one full screen of UI that, once entered, takes over libGDX input through a shared
 * static InputMultiplexer holding a gesture detector and the form itself. Raw touches are scaled
 * into UI units and hit-tested through onTouchDown. The component that was hit is remembered for
 * each pointer, so drag and release events go back to it. Lifecycle calls (enter, pause, resume,
 * dispose) run script handlers when the matching bit of events is set. Back presses go to a script
 * listener or close the form.
 */
package com.zalrovex.lib.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeEventHandler;

public class Form extends Component implements InputProcessor,
		GestureDetector.GestureListener {
	private HLOnClickListener onbackListener;

	public void setOnbackListener(HLOnClickListener onbackListener) {
		this.onbackListener = onbackListener;
	}

	public Form(Component parent) {
		super(parent);
	}

	/**
	 * Shared by every form: slot i holds the component that took touchDown for pointer i, so that
	 * pointer's drag and up events reach it; pointers 0 to 9 fit.
	 */
	static Component[] focus_coms = new Component[10];
	static InputMultiplexer multiplexer = new InputMultiplexer();

	// GestureListener
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		System.out.println("longPress");

		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		System.out.println("vx " + velocityX + " vy " + velocityY);
		// Flings slower than 200 on both axes are dropped; for example (150, -180) returns false
		// here, while (250, 0) reaches flingListener.
		if (velocityX > -200 && velocityX < 200 && velocityY > -200
				&& velocityY < 200) {
			System.out.println("no flying");
			return false;
		}
		if (flingListener != null) {
			return flingListener.onFling(velocityX, velocityY);
		}
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		System.out.println("zoom ");
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		System.out.println("pinch ");
		return false;
	}

	@Override
	protected void initialize() {
		Huale.script.initialize(this);
	}

	public void recvParams(Object... params) {
		Huale.script.recvParams(this, params);
	}

	public void resume() {
		if ((events & 0x80) != 0) {
			HualeEventHandler.execute(this, 128);
		}
	}

	public void pause() {
		if ((events & 0x40) != 0) {
			HualeEventHandler.execute(this, 64);
		}
	}

	protected void _enter() {// UIManager called
		// Clearing the multiplexer and focus_coms drops the previous form's processors and any
		// pointer it still held. The gesture detector goes in first, so it sees each event before
		// this form; InputMultiplexer passes an event on only when a processor returns false.
		multiplexer.clear();
		for (int i = 0; i < focus_coms.length; i++)
			focus_coms[i] = null;
		multiplexer.addProcessor(new GestureDetector(this));
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);

		setValid(true);
		if (onbackListener == null)
			if (on_back_func != null) {
				setOnbackListener(Huale.script);
			}
		if ((events & 0x20) != 0) {
			HualeEventHandler.execute(this, 32);
		}
	}

	boolean isMessageBox;

	public void setMessageBox(boolean yes) {
		isMessageBox = yes;
	}

	@Override
	public void paint(SpriteBatch g, float x, float y) {
		if (isMessageBox) {
			// The sprite batch is ended around the shape drawing and begun again, so a
			// half-transparent black fill covers the whole screen beneath the form's texture and
			// children.
			g.end();
			Huale.blendAlpha();
			Huale.renderer.begin(ShapeRenderer.ShapeType.Filled);
			Huale.renderer.setColor(0, 0, 0, 0.5f);
			Huale.renderer.rect(0, 0,
					HualeConfig.CONF_SCREEN_WIDTH / Huale.scalex,
					HualeConfig.CONF_SCREEN_HEIGHT / Huale.scaley);
			Huale.renderer.end();
			g.begin();
		}
		texture.paint(g, x, y);
		_paint_sons(g, x, y);
	}

	public boolean onBackPressed() {
		if (on_back_func != null) {
			// Returning true tells back() that the script handled the press, so the form stays
			// open.
			_Code code = parseCode(on_back_func);
			onbackListener.onClick(this, code.code, code.params);
			return true;
		}
		return false;
	}

	// InputProcessor

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Component c = onTouchDown(screenX * Huale.scalex, screenY * Huale.scaley);
		focus_coms[pointer]=c;
		return c != null;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Component c = focus_coms[pointer];
		if (c != null) {
			// Converts the UI point into the component's parent space: with globalx 150 and x 50,
			// a touch at 160 becomes 60, ten units right of its left edge.
			if (c.onTouchUp(screenX * Huale.scalex - c.globalx() + c.x, screenY
					* Huale.scaley - c.globaly() + c.y))
				c.setActive(false);
			focus_coms[pointer] = null;
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Component c = focus_coms[pointer];
		if (c != null && !c.onTouchMove(screenX * Huale.scalex - c.globalx() + c.x, screenY
				* Huale.scaley - c.globaly() + c.y)) {
			// Once the component refuses a move, its slot is cleared, so the later touchUp for
			// that pointer does nothing.
			c.setActive(false);
			focus_coms[pointer] = null;
		}
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public void dispose() {
		if ((events & 4) != 0) {
			HualeEventHandler.execute(this, 4);
		}
		super.dispose();
	}

	public void back() {
		// When no back script handles it, the form closes through UIManager, which also closes
		// every form above it.
		if (!onBackPressed()) {
			UIManager.closeForm(id);
		}
	}

}
