package com.evnenex.Sniper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.evnenex.Sniper.app.GameMap;
import com.evnenex.Sniper.app.Player;
import com.zalrovex.lib.ui.UIManager;

/**
 * The touch view laid over the GL view while a level is played. When the game map is the top form
 * it turns touches into the map's calls, on the game's frame; any other time it lets them through.
 */
public class CGame extends View
{
	public static final boolean _LEVEL_TEST = false;
	public static CGame instance = null;
	public static GameMap gameMap = null;

	/** The finger that aims, -1 when none, and where it was last. */
	private int aimPointer = -1;
	private float lastX, lastY;

	public CGame(Context context)
	{
		super(context);
		instance = this;
	}

	public static GameMap getGameMap()
	{
		if (gameMap == null)
			gameMap = new GameMap(null);
		return gameMap;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		final GameMap map = gameMap;
		if (map == null || UIManager.currentForm() != map)
			return false;
		final int action = event.getActionMasked();
		final int index = event.getActionIndex();
		final int pointer = event.getPointerId(index);
		final float x = event.getX(index), y = event.getY(index);
		if (action == MotionEvent.ACTION_MOVE) {
			final int i = event.findPointerIndex(aimPointer);
			if (i < 0)
				return true;
			final float mx = event.getX(i), my = event.getY(i), dx = mx - lastX, dy = my - lastY;
			lastX = mx;
			lastY = my;
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					if (Player.multi)
						map.updateMovePos_multi(dx, dy);
					else
						map.updateMovePos_one(mx, my, dx, dy);
				}
			});
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			final boolean first = aimPointer < 0;
			if (first) {
				aimPointer = pointer;
				lastX = x;
				lastY = y;
			}
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					if (map.isHitTopBtn(x, y, false) || map.isHitOpBtn(x, y) || !first)
						return;
					if (!Player.multi)
						map.updateDownPos(x, y);
				}
			});
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			if (pointer == aimPointer || action != MotionEvent.ACTION_POINTER_UP)
				aimPointer = -1;
		}
		return true;
	}
}
