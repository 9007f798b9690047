package com.evnenex.Sniper;

import static org.junit.Assert.assertEquals;
import static com.evnenex.Sniper.SavedGame.seen;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** A level of scene 1 played through the CGame view, its end, and pausing it. */
public class GameLevelTest
{
	/** Main menu, play, start level 1 (the help pages are skipped by the saved first-play flag). */
	private static final String[] START = {"wait 4000", "tap 400 150", "wait 1500", "tap 715 448"};
	private static final String AIR = "tap 392 28", PAUSE = "tap 238 28", FIRE = "tap 743 407";

	@Test
	public void playsALevelShootingReloadingBuyingBulletsAndHealing() throws Exception
	{
		List<String> lines = script("wait 4000", FIRE, "tap 746 296", "wait 2500", "screen", "tap 550 28", "tap 58 434", "tap 400 300",
				"screen");
		for (int i = 0; i < 24; i++)
			lines.addAll(Arrays.asList("tap 304 28", "wait 400"));
		lines.add("screen");
		String out = DeviceRun.run(SavedGame.seed(100, "firstPlay.", false, "medkit.", 1), lines.toArray(new String[0]));
		// multi mode fires at the aim; the reload fills the clip from the spare rounds
		int i = seen(out, seen(out, 0, "form gamemap id=6"), "bulletNum Component x=620 y=8 w=70 h=14 text=\"10\"");
		i = seen(out, i, "totalBulletNum Component x=620 y=32 w=70 h=14 text=\"9\"");
		// ten bullets for 50 coins, then single mode shoots where the finger lands
		i = seen(out, seen(out, i, "toast: shoot mode changed"), "bulletNum Component x=620 y=8 w=70 h=14 text=\"9\"");
		i = seen(out, i, "totalBulletNum Component x=620 y=32 w=70 h=14 text=\"19\"");
		// the medkit button is spent once an enemy's shot has cost blood
		seen(out, i, "medkitNum Component x=334 y=20 w=26 h=14 text=\"0\"");
	}

	@Test
	public void winsLevel6WithAirStrikesRatesThenLosesByGivingUp() throws Exception
	{
		List<String> lines = script("wait 5000");
		for (int i = 0; i < 12; i++)
			lines.addAll(Arrays.asList(AIR, "wait 6000"));
		lines.addAll(Arrays.asList("tap 300 318", "wait 1000", "tap 500 318", "wait 7000", "screen", "tap 595 388", "wait 1500", "tap 715 448",
				"wait 5000", AIR, "wait 9000", PAUSE, "wait 1500", "dialog continue", "tap 395 297", "wait 2500", "screen", "tap 181 388",
				"wait 9000", PAUSE, "wait 1500", "dialog continue", "tap 395 297", "wait 2500", "tap 473 388", "wait 1000"));
		String out = DeviceRun.run(SavedGame.seed(100, "firstPlay.", false, "air.", 14, "sceneMaxLevel.", new int[] {6, 0, 0}), lines.toArray(new String[0]));
		// a first win from level 6 on asks for a rating: rate opens the vote page, later goes on to the win form
		int i = seen(out, seen(out, 0, "form rate id=19"), "intent: android.intent.action.VIEW");
		// eleven enemies killed by air strikes: 550 points is silver (50 an enemy of the level), 7 coins each
		i = seen(out, seen(out, i, "form gamewin id=9"), "medalLabel Component x=40 y=30 w=96 h=96 anim=UI2:21 frame=1");
		i = seen(out, i, "levelScore Component x=200 y=40 w=200 h=24 text=\"550\"");
		i = seen(out, i, "coin Component x=200 y=120 w=200 h=24 text=\"77\"");
		i = seen(out, i, "totalCoin Component x=200 y=160 w=200 h=24 text=\"177\"");
		// quit goes back to level select; a lost level still pays its kills (the strike meets a wave of one or two, or none yet)
		i = seen(out, seen(out, i, "form selectlevel id=20"), "form gameover id=7");
		Matcher m = Pattern.compile("levelScore .* text=\"(\\d+)\"\n.*\n  coin .* text=\"(\\d+)\"\n  totalCoin .* text=\"(\\d+)\"").matcher(out);
		assertTrue(out, m.find(i));
		int kills = Integer.parseInt(m.group(1)) / 50;
		assertTrue(out, kills <= 2);
		assertEquals(7 * kills, Integer.parseInt(m.group(2)));
		assertEquals(177 + 7 * kills, Integer.parseInt(m.group(3)));
		// replay starts the level again, the shop button leaves it
		seen(out, seen(out, seen(out, m.end(), "form gamemap id=6"), "form gameover id=7"), "form medkitshop id=14");
	}

	@Test
	public void pausesFromItsButtonAndWhenTheAppLeaves() throws Exception
	{
		String out = DeviceRun.run(SavedGame.seed(100, "firstPlay.", false), script("wait 8000", PAUSE, "wait 1500", "dialog continue", "wait 1500", "tap 332 402", "screen",
				"tap 400 80", "pause", "resume", "dialog continue", "tap 400 240", "wait 2000", FIRE, "screen", PAUSE, "wait 1500", "dialog continue", "tap 395 297",
				"wait 2500", "tap 327 388", "wait 9000", PAUSE, "wait 1500").toArray(new String[0]));
		int i = seen(out, seen(out, 0, "form gamepause id=8"), "sound HualeButton x=200 y=350 w=64 h=64 anim=UI2:13 frame=1");
		i = seen(out, seen(out, i, "form gamemap id=6"), "form pause id=16");
		// a tap on the pause panel gives the level back its touches
		i = seen(out, seen(out, i, "form gamemap id=6"), "bulletNum Component x=620 y=8 w=70 h=14 text=\"9\"");
		// after giving up, Next starts the next level, whose pause button opens the pause form again
		seen(out, seen(out, seen(out, i, "form gameover id=7"), "form gamemap id=6"), "form gamepause id=8");
	}

	private static List<String> script(String... lines)
	{
		List<String> all = new ArrayList<>(Arrays.asList(START));
		all.addAll(Arrays.asList(lines));
		return all;
	}
}
