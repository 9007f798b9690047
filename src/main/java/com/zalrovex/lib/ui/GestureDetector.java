package com.zalrovex.lib.ui;

/**
 * libGDX's gesture detector, for listeners that have no pan-stop or pinch-stop handling.
 */
public class GestureDetector extends com.badlogic.gdx.input.GestureDetector {
	public interface GestureListener extends com.badlogic.gdx.input.GestureDetector.GestureListener {
		default boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}

		default void pinchStop() {
		}
	}

	public GestureDetector(GestureListener listener) {
		super(listener);
	}
}
