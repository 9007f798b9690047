package com.zalrovex.lib.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest
{
	@Test
	public void rectangleRules()
	{
		// corners in either order, edges inclusive
		assertTrue(Utils.isPointInRect(10f, 10f, 20f, 20f, 10f, 10f));
		assertFalse(Utils.isPointInRect(21f, 15f, 10f, 10f, 20f, 20f));
		// {x, y, w, h}: right and bottom edges exclusive, a negative size never matches
		assertTrue(Utils.isPointInRect(10, 10, new short[] {10, 10, 5, 5}));
		assertFalse(Utils.isPointInRect(15, 12, new short[] {10, 10, 5, 5}));
		assertFalse(Utils.isPointInRect(10, 10, new short[] {10, 10, -5, 5}));
		// shared edges intersect; containment needs the whole rectangle inside
		assertTrue(Utils.isRectIntersect(new short[] {0, 0, 10, 10}, new short[] {10, 10, 20, 20}));
		assertTrue(Utils.isContain(new short[] {0, 0, 10, 10}, new short[] {2, 2, 8, 8}));
		assertFalse(Utils.contains(0, 0, 10, 10, 2, 2, 9, 8));
	}
}
