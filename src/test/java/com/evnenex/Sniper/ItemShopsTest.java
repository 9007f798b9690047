/*
 * Plays a save seeded with 900 coins through a scripted device run that buys in two item shops,
 * then checks the printed screens in order and the save file left behind.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ItemShopsTest
{
	@Test
	public void buysPacksWithEnoughCoinsThroughPayconfirmAndShowsNotenoughOtherwise() throws Exception
	{
		File storage = SavedGame.seed(900);
		String out = DeviceRun.run(storage, "wait 5000", "tap 400 370", "wait 500", "tap 150 300", "wait 300", "screen",
				"tap 290 330", "wait 300", "screen", "tap 250 25", "wait 500", "tap 400 300", "wait 300", "tap 510 330",
				"tap 150 300", "wait 300", "tap 290 330", "wait 300", "tap 420 25", "wait 500", "screen");
		// The screens must trace the coins from 900, less the 300 asked on the first pay
		// confirmation, to 600, and the second shop must show notenough before its payconfirm; the
		// coin shop screen then reads 0.
		SavedGame.assertInOrder(out, "form medkitshop id=14", "form payconfirm id=17\n", "text=\"Pay coins?\"",
				"coinNum Component x=200 y=110 w=120 h=24 text=\"300\"", "form medkitshop id=14\n",
				"coinNum Component x=624 y=16 w=100 h=24 text=\"600\"", "medkitItem MedkitItem x=540 y=140 w=220 h=200 anim=UI1:4 frame=2",
				"form airstrikeshop id=2", "form notenough id=15", "form airstrikeshop id=2", "form payconfirm id=17",
				"form coinshop id=3\n", "coin Component x=340 y=6 w=150 h=44 anim=UI1:2 frame=1",
				"coinNum Component x=624 y=16 w=100 h=24 text=\"0\"", "coinCount Component x=30 y=30 w=100 h=24 text=\"5000\"");
		// The save must agree with the screens: no coins left and 3 stored under each item key.
		assertEquals(0, SavedGame.coins(storage));
		assertEquals(3, SavedGame.read(storage).get("medkit."));
		assertEquals(3, SavedGame.read(storage).get("air."));
	}
}
