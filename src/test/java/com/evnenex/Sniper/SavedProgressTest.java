/*
 * Checks that a first device run's purchases and settings are read back by a second run over the
 * same storage folder.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class SavedProgressTest
{
	@Test
	public void coinsUnlocksMedalsScoresSettingsAndTheChestClockSurviveARestart() throws Exception
	{
		// Seeds 6000 coins, a gold medal count of 2 and a total score of 1234.
		File storage = SavedGame.seed(6000, "1medal.", 2, "totalScore.", 1234);
		DeviceRun.run(storage, "wait 5000", "tap 680 165", "tap 400 150", "wait 500", "tap 120 210", "tap 630 342", "wait 300",
				"tap 290 330", "wait 300", "back", "wait 300", "tap 648 432", "pause");
		String out = DeviceRun.run(storage, "wait 5000", "screen", "tap 400 150", "wait 500", "screen", "back", "wait 5000",
				"tap 400 370", "wait 500", "screen");
		// The second run must show 1100 coins, so the first run spent 4900 of the 6000, with the
		// seeded medal count and score shown on level select.
		SavedGame.assertInOrder(out, "form main id=13\n", "sound HualeButton x=616 y=400 w=64 h=64 anim=UI:8 frame=1",
				"form selectlevel id=20\n", "coinNum Component x=624 y=16 w=100 h=24 text=\"1100\"",
				"sceneItem SceneItem x=20 y=167 w=200 h=90 anim=UI:18\n  sceneItem SceneItem x=20 y=272",
				"goldMedal Component x=72 y=396 w=50 h=24 text=\"2\"", "totalScore Component x=454 y=396 w=120 h=24 text=\"1234\"",
				"form medkitshop id=14\n", "back HualeButton");
		// No levelNum line may follow the start of the last medkitshop screen, which is how the
		// chest clock from the first run is checked.
		assertFalse(out, out.substring(out.lastIndexOf("form medkitshop id=14\n")).contains("levelNum"));
	}
}
