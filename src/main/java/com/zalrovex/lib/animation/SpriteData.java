/*
 * A sprite's placement in a frame: module id, offsets and flip.
 */
package com.zalrovex.lib.animation;

public class SpriteData
{
	public byte flip;
	public short moduleID, deltaX, deltaY, particalId, effectId, rotateMappingIndex, skeletonId;
}
