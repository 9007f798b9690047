/*
 * Runs the main menu over a fresh storage folder through the daily chest, a shop, both help pages,
 * the more-games toast and the exit prompt, then starts a second run over the same folder to see
 * what carried over.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class MainMenuTest
{
	@Test
	public void menuSwitchesChestHelpMoreGamesShopAndExit() throws Exception
	{
		File storage = DeviceRun.storage();
		String out = DeviceRun.run(storage, "wait 5000", "screen", "tap 732 432", "tap 680 165", "screen",
				"tap 400 378", "wait 1000", "screen", "back", "wait 4000", "tap 400 304", "wait 1000", "screen", "tap 400 240",
				"screen", "tap 400 240", "wait 4000", "tap 130 426", "back", "wait 2000", "screen", "tap 500 325", "back",
				"wait 2000", "tap 280 325", "screen");
		// Ends in a newline and two spaces, so each match below is the component printed on the
		// line right after the Daily chest text.
		String chest = "text=\"Daily chest\"\n  ";
		assertTrue(out, out.contains(chest + "levelNum Component x=744 y=124 w=24 h=24 text=\"1\""));
		assertTrue(out, out.contains(chest + "sound HualeButton"));
		assertTrue(out, out.contains("music HualeButton x=700 y=400 w=64 h=64 anim=UI:9 frame=1"));
		assertTrue(out, out.contains("form medkitshop id=14"));
		assertTrue(out, out.contains("coinNum Component x=624 y=16 w=100 h=24 text=\"200\""));
		// Both help pages must appear after the help form opens and before the main form returns;
		// a missing page gives indexOf -1, which breaks the chain of comparisons.
		int help = out.indexOf("text=\"Help 1/2: "), page2 = out.indexOf("text=\"Help 2/2: ");
		assertTrue(out, out.indexOf("form help id=11") < help && help < page2 && page2 < out.indexOf("form main id=13", page2));
		assertTrue(out, out.contains("toast: Huale More Game . useWebView === "));
		int exit = out.indexOf("form exit id=4\n  label Component x=160 y=30 w=160 h=24 text=\"Quit the game?\"");
		assertTrue(out, exit > 0 && out.indexOf("text=\"Chest\"\n  yes HualeButton", exit) > 0);
		// Answering the exit prompt must return to main, and the prompt must be shown again after
		// that, ending the run.
		int no = out.indexOf("form main id=13", exit);
		assertTrue(out, no > 0 && out.indexOf("form exit id=4", no) > 0);
		assertTrue(out, out.trim().endsWith("form exit id=4"));

		// The second run uses the same folder, so the chest and the 200-coin reading must come
		// back from what the first run stored.
		out = DeviceRun.run(storage, "wait 5000", "screen", "tap 400 378", "wait 1000", "screen");
		assertTrue(out, out.contains(chest + "sound HualeButton"));
		assertTrue(out, out.contains("coinNum Component x=624 y=16 w=100 h=24 text=\"200\""));
	}
}
