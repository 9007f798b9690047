/*
 * Plane bullet records, held in a static two-dimensional table of groups.
 */
package com.zalrovex.lib.scene;

public class PlaneBulletElement {
	public static PlaneBulletElement[][] planeBulletGroups;

	public short BulletGroupID, BulletFrequency, BulletCount, BulletShooTime;
}
