/*
 * Bullet element records of shorts, held in a static two-dimensional table of groups.
 */
package com.zalrovex.lib.scene;

public class BulletElement {
	public static BulletElement[][] bulletGroups;

	public short type, ObjectID, ActionID, Attack, S_Angle, Speed, effectID, A_x, OffsetX, offsetY, Combine_data,
			liveTime, Radius, RadiusInc, Reserve1, Reserve2, Reserve3, Reserve4;
}
