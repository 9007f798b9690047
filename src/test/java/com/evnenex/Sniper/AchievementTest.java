/*
 * Seeds a save with 100 coins and 50 enemy kills, then drives the device into the achievement
 * form. It taps the accept buttons, including taps on a row that has already paid, and switches
 * tabs. The test checks the output in order, the number of reward toasts, the coin total and the
 * stored achievement flags.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class AchievementTest
{
	@Test
	public void reachedRowsPayTheirRewardOnceWithAToastAndTheWeaponTabShows() throws Exception
	{
		// 50 kills is enough for the first two primary rows but not the third.
		File storage = SavedGame.seed(100, "killEnemy.", 50);
		String out = DeviceRun.run(storage, "wait 5000", "tap 400 230", "wait 1000", "tap 725 99", "wait 300", "tap 725 150",
				"wait 300", "tap 725 150", "wait 300", "tap 725 99", "wait 300", "tap 725 220", "wait 300", "screen",
				"tap 280 30", "wait 300", "screen");
		// Prefix of the accept button line; the frame number appended to it is its state.
		String accept = "accept Component x=670 y=13 w=110 h=44 anim=UI1:13 frame=";
		SavedGame.assertInOrder(out, "form achievement id=1", "toast: Got 10 coins\n", "toast: Got 55 coins\nform achievement id=1\n",
				"primary HualeButton x=20 y=8 w=160 h=44 anim=UI1:14 frame=1", "text=\"1\"", accept + "2",
				"currentNum Component x=390 y=23 w=50 h=24 text=\"50\"", accept + "2", "text=\"50\"", "text=\"500\"", accept + "0",
				"weapon HualeButton x=200 y=8 w=160 h=44 anim=UI1:15 frame=0", "form achievement id=1\n",
				"primary HualeButton x=20 y=8 w=160 h=44 anim=UI1:14 frame=0", "icon Component x=10 y=10 w=50 h=50 anim=UI1:10",
				"text=\"1800\"", accept + "0", "weapon HualeButton x=200 y=8 w=160 h=44 anim=UI1:15 frame=1");
		// Two "toast: Got" parts split the output into three, so only two rewards were paid.
		assertEquals(3, out.split("toast: Got").length);
		// 100 seeded + 10 + 55 = 165.
		assertEquals(165, SavedGame.coins(storage));
		assertArrayEquals(new boolean[] { true, true, false, false, false, false, false, false, false, false, false },
				(boolean[]) SavedGame.read(storage).get("primaryAchieve."));
	}
}
