/*
 * Drives level select, the gun shop and the upgrades screen through device runs from seeded saves,
 * and picks single screen dumps out of the output to check prices, coin balances, locks and stat
 * signs.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import java.util.Arrays;

/** Level select, gun shop and upgrades from the main menu's Play. */
public class ShopsTest
{
	private static final String PLAY = "tap 400 150", UNLOCK_SCENE = "tap 630 342", YES = "tap 290 338";


	/** What each "screen" printed, from its "form" line. */
	private static String[] screens(String out)
	{
		// Splitting on a newline plus "form " gives one chunk per form line; only chunks with a
		// two-space indented child line are full screen dumps, and each starts with the form's
		// name, except the very first chunk.
		return Arrays.stream(out.split("\nform ")).filter(s -> s.contains("\n  ")).toArray(String[]::new);
	}

	/**
	 * Searches the dumps from the end for the latest starting with form; an empty string when none
	 * does, so the caller's contains checks fail with the whole output as the message.
	 */
	private static String last(String out, String form)
	{
		String[] s = screens(out);
		for (int i = s.length - 1; i >= 0; i--)
			if (s[i].startsWith(form))
				return s[i];
		return "";
	}

	@Test
	public void levelSelectUnlocksASceneWithJustEnoughCoinsThenRanksAndStarts() throws Exception
	{
		// Seeded with 5000 coins: the pay confirmation asks 5000 and the level select afterwards
		// reads 0, so the unlock uses up the coins exactly.
		String out = DeviceRun.run(SavedGame.seed(5000), "wait 5000", PLAY, "wait 500", "tap 120 317", "screen",
				"tap 120 212", UNLOCK_SCENE, "wait 300", "screen", YES, "wait 300", "screen",
				"tap 375 450", "wait 300", "screen", "tap 70 442", "wait 300", "tap 715 448", "wait 500");
		assertTrue(out, out.lastIndexOf("form selectlevel id=20") < out.lastIndexOf("form help id=11"));
		assertTrue(out, out.contains("unlockCoinNum Component x=710 y=330 w=80 h=24 text=\"10000\""));
		assertTrue(out, last(out, "payconfirm id=17").contains("coinNum Component x=200 y=110 w=120 h=24 text=\"5000\""));
		String after = last(out, "selectlevel id=20");
		assertTrue(out, after.contains("coinNum Component x=624 y=16 w=100 h=24 text=\"0\""));
		assertTrue(out, after.contains("anim=UI:18\n  sceneItem") && after.contains("anim=UI:19\n    lock"));
		assertTrue(out, after.contains("levelItem LevelItem x=240 y=62 w=70 h=70 anim=UI:16 frame=2"));
		// After the unlock neither the locked-scene text nor an unlock button may remain on the
		// level select.
		assertFalse(out, after.contains("Scene locked") || after.contains("unlock HualeButton"));
		assertTrue(out, after.contains("goldMedal Component x=72 y=396 w=50 h=24 text=\"0\""));
		assertTrue(out, last(out, "rank id=18").contains("scoreNum Component x=140 y=16 w=150 h=24 text=\"0\""));
		// the first row is rank 1
		assertTrue(out, last(out, "rank id=18").contains("x=20 y=100 w=760 h=56 anim=UI1:22\n    rankNum Component x=20 y=16 w=60 h=24 text=\"1\""));
	}

	@Test
	public void tooFewCoinsShowNotEnoughForSceneAndGun() throws Exception
	{
		// Starts without a seeded save, so both the scene unlock and the gun unlock end at
		// notenough.
		String out = DeviceRun.run(DeviceRun.storage(), "wait 5000", PLAY, "wait 500", "tap 120 212",
				UNLOCK_SCENE, "wait 300", YES, "wait 300", "tap 215 26", "wait 300", "tap 120 230",
				"tap 610 352", "wait 300", "tap 510 338", "wait 300", "screen");
		// Counts occurrences as pieces minus one; this holds because the output goes on past the
		// last notenough to the final gun shop screen, and split drops only trailing empty pieces.
		assertEquals(out, 2, out.split("form notenough id=15").length - 1);
		assertFalse(out, out.contains("payconfirm"));
		String shop = last(out, "gunshop id=10");
		assertTrue(out, shop.contains("unlock HualeButton") && shop.contains("anim=gun1:1\n    iconName Component x=6 y=6 w=90 h=18 anim=UI:48 frame=1\n    lock"));
	}

	@Test
	public void gunShopUnlocksAGunPagesAndOpensItsUpgrades() throws Exception
	{
		// 20000 coins less the 1500 asked for the gun leaves the 18500 read on the upgrades
		// screen.
		String out = DeviceRun.run(SavedGame.seed(20000), "wait 5000", PLAY, "wait 500", "tap 215 26", "wait 300",
				"tap 120 230", "tap 610 352", "wait 300", "screen", YES, "wait 300", "screen",
				"tap 120 404", "screen", "tap 355 26", "wait 500", "screen", "tap 215 26", "wait 300", "tap 70 450", "wait 300");
		assertTrue(out, last(out, "payconfirm id=17").contains("text=\"1500\""));
		String[] s = screens(out);
		// The last four dumps are the pay confirmation, the shop after buying, the shop after
		// paging and the upgrades screen, so counting back three and two picks the middle pair.
		String after = s[s.length - 3], paged = s[s.length - 2];
		assertTrue(out, after.startsWith("gunshop id=10") && after.contains("anim=gun1:1\n    iconName Component x=6 y=6 w=90 h=18 anim=UI:48 frame=1\n    bulletX"));
		assertTrue(out, after.contains("bulletNum Component x=612 y=256 w=60 h=24 text=\"30\"") && !after.contains("unlock HualeButton"));
		assertTrue(out, after.contains("fireSpeed_sign Component x=348 y=302 w=16 h=16 anim=UI:29 frame=0"));
		assertTrue(out, paged.contains("up HualeButton") && paged.contains("anim=gun3:1") && !paged.contains("anim=gun0:1"));
		assertTrue(out, last(out, "upgrades id=22").contains("coinNum Component x=624 y=16 w=100 h=24 text=\"18500\""));
		assertTrue(out, out.lastIndexOf("form gunshop id=10") < out.lastIndexOf("form main id=13"));
	}

	@Test
	public void upgradesUnlockAPartThatRaisesTheGunsStatsAndEquipToggles() throws Exception
	{
		// The frame digit is appended per check; the accuracy sign reads 3 before buying, 1 once
		// the part is bought, 3 after the first tap at 744 124 and, in the gun shop, 1 after the
		// second.
		String star = "accur_sign Component x=102 y=286 w=16 h=16 anim=UI:29 frame=";
		String out = DeviceRun.run(SavedGame.seed(20000), "wait 5000", PLAY, "wait 500", "tap 355 26", "wait 500", "screen",
				"tap 180 76", "wait 300", "tap 640 90", "wait 800", "tap 650 392", "wait 300", "screen", YES, "wait 300", "screen",
				"tap 744 124", "wait 800", "screen", "tap 744 124", "wait 800", "tap 215 26", "wait 300", "screen");
		// The five dumps are the upgrades screen, the pay confirmation asking 200, the screen
		// after paying with 20000 - 200 = 19800 coins, the screen after one equip toggle, and the
		// gun shop.
		String[] s = screens(out);
		assertTrue(out, s[s.length - 5].contains(star + "3") && s[s.length - 5].contains("barrel HualeButton x=20 y=56 w=100 h=40 anim=UI:34 frame=1"));
		assertTrue(out, s[s.length - 4].startsWith("payconfirm id=17") && s[s.length - 4].contains("text=\"200\""));
		assertTrue(out, s[s.length - 3].contains(star + "1") && s[s.length - 3].contains("text=\"19800\"") && s[s.length - 3].contains("scope HualeButton x=130 y=56 w=100 h=40 anim=UI:35 frame=1"));
		assertTrue(out, s[s.length - 2].contains(star + "3"));
		assertTrue(out, s[s.length - 1].startsWith("gunshop id=10") && s[s.length - 1].contains("accur_sign Component x=332 y=252 w=16 h=16 anim=UI:29 frame=1"));
	}
}
