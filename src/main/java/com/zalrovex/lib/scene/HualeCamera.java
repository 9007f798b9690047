/*
 * Holds the single shared camera viewport over the current scene. Setting or shifting its position
 * clamps it into the range 0..xmax by 0..ymax. It then marks each scene object that is not yet
 * active for painting, and whose active rectangle meets the view, as active. Scene.initialize must
 * set scene, size and move area before the first position change, because the clamp reads xmax and
 * ymax and the activation loop reads scene.objs.
 */
package com.zalrovex.lib.scene;

import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.ScriptMaster;
import com.zalrovex.lib.tool.Utils;

public class HualeCamera extends Component {

	public int xmax, ymax;
	boolean movable;
	Scene scene;

	public HualeCamera(Component parent) {
		super(parent);
	}

	static HualeCamera camera;

	public static final HualeCamera Instance() {
		if (camera == null) {
			camera = new HualeCamera(null);
		}
		return camera;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		_after_update_camera();
	}

	public void updatePosition(int x, int y) {
		this.x += x;
		this.y += y;
		_after_update_camera();
	}

	/**
	 * @param xmin useless
	 * @param ymin useless
	 * @param xmax
	 * @param ymax
	 */
	void setMoveAreaRect(int xmin, int ymin, int xmax, int ymax) {
		this.xmax = xmax;
		this.ymax = ymax;
	}

	/**
	 * Example with xmax 160: x of -5 becomes 0 and x of 200 becomes 160. The view is built as
	 * corner pairs {x1, y1, x2, y2}, the layout isRectIntersect expects. Objects are only switched
	 * on here, never off.
	 */
	private final void _after_update_camera() {
		if (x < 0) {
			x = 0;
		} else if (x >= xmax) {
			x = xmax;
		}
		if (y < 0) {
			y = 0;
		} else if (y >= ymax) {
			y = ymax;
		}

		// 计算所有与屏幕碰撞矩形相交的对象的active状态
		short[] r = new short[] { (short) x, (short) y, (short) (x + width), (short) (y + height) };
		for (SceneObject obj : scene.objs) {
			if (obj instanceof SceneObject && !obj.active4paint) {
				if (Utils.isRectIntersect(r, obj.activeCollisionRect)) {
					obj.active4paint(scene);
				}
			}
		}
	}

	public void updateCamera() {
		if (SceneManager.objCameraFollowedBy != null) {
			// Centres the view on the followed object, e.g. screen width 480 and object x 300 give
			// camera x 60 before clamping.
			float cameraX = SceneManager.objCameraFollowedBy.x() - (HualeConfig.CONF_SCREEN_WIDTH >> 1);
			float cameraY = SceneManager.objCameraFollowedBy.y() - (HualeConfig.CONF_SCREEN_HEIGHT >> 1);
			setPosition(cameraX, cameraY);
		}
	}

	public void continueScript() {
		ScriptMaster.notifyScriptComplete(camera);
	}

}
