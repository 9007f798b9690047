/*
 * Bomb element records, held in a static two-dimensional table of groups.
 */
package com.zalrovex.lib.scene;

public class BombElement {
	public static BombElement[][] bombGroups;

	public short ObjectID, ActionID, Time, OffsetX, OffsetY;
}
