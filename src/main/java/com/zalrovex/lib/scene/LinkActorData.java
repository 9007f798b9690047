/*
 * Holds a parent id with a count and array of son ids.
 */
package com.zalrovex.lib.scene;

public class LinkActorData {
	public short parentId;
	public short sonIdCount;
	public short[] sonIds;
}
