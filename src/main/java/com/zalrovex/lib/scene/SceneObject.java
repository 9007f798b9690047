package com.zalrovex.lib.scene;

import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeTexture;

/**
 * An object of a scene as read from the scene file. The factory may hand back a subclass.
 */
public class SceneObject extends Component {
	public boolean active4paint;

	public SceneObject() {
		super(null);
	}

	/** Called once by Scene.initialize for every object, buildings included. */
	public void init() {
	}

	/**
	 * Switched on by the camera when the object first comes into view. An object without a texture
	 * takes its class animation at its default action.
	 */
	public void active4paint(Scene scene) {
		active4paint = true;
		if (texture == null)
			setTexture(HualeTexture.createAnimation(scene.anims[actorClassSceneId].actorClassName, defaultActionId));
	}
}
