/*
 * Paints a Scene at the camera position beneath the form's child components, and sends touches
 * that hit no child to the scene. Unlike Form, it tracks one focus for all pointers. enterScene
 * must run before the first paint or touch, since it sets scene and camera.
 */
package com.zalrovex.lib.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.scene.HualeCamera;
import com.zalrovex.lib.scene.Scene;
import com.zalrovex.lib.scene.SceneManager;

public class HualeScene extends Form {
	protected Scene scene;
	protected HualeCamera camera;

	public HualeScene(Component parent) {
		super(parent);
	}

	public void enterScene(String sceneName) {
		SceneManager.enterScene(sceneName);
		scene = SceneManager.currentScene();
		camera = HualeCamera.Instance();
	}

	public void leaveScene() {
		SceneManager.leaveScene();
	}

	@Override
	public void paint(SpriteBatch g, float x, float y) {
		scene.paint(g, camera.x, camera.y);
		_paint_sons(g, x, y);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		focus = onTouchDown(screenX * Huale.scalex, screenY * Huale.scaley);
		if (focus == null) {
			// The form itself stands for the scene as focus, so drag and release go to the scene,
			// with coordinates cut to ints.
			focus = this;
			scene.onTouchDown((int) (screenX * Huale.scalex), (int) (screenY * Huale.scaley));
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (focus != null) {
			if (focus == this) {
				scene.onTouchUp(screenX * Huale.scalex, screenY * Huale.scaley);
			} else {
				if (focus.onTouchUp(screenX * Huale.scalex - focus.globalx()
						+ focus.x, screenY * Huale.scaley - focus.globaly()
						+ focus.y)) {
					focus.setActive(false);
				}
			}
			focus = null;
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean moved = true;
		if (focus == this) {
			moved = scene.onTouchMove((int) (screenX * Huale.scalex), (int) (screenY * Huale.scaley));
		} else {
			if (focus != null) {
				if (!focus.onTouchMove(screenX * Huale.scalex, screenY
						* Huale.scaley)) {
					focus.setActive(false);
					focus = null;
				}
			}
		}

		// When the scene has focus its own move result is returned; otherwise true.
		return moved;
	}
}
