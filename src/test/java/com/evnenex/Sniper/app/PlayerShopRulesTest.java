/*
 * Exercises Player's unlock and equip rules directly: each test starts from an empty save in a
 * temporary folder and fixed data loaded from the game's assets, then calls Player's update
 * methods and reads its static fields.
 */
package com.evnenex.Sniper.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.module.IFile;
import com.zalrovex.lib.tool.LocalDB;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** The price and stat rules the level select, gun shop and upgrades rest on, over raw/gun.txt and a fresh save. */
public class PlayerShopRulesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Player, LocalDB and ScriptLib keep static state, so every test resets it here before
	 * reloading the data.
	 */
	@Before
	public void freshPlayer() throws Exception
	{
		// Every Files method answers a FileHandle for its first argument under src/main/assets, so
		// only calls that pass a path string work.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(p, m, a) -> new FileHandle(new File("src/main/assets", (String) a[0])));
		final File dir = tmp.getRoot();
		Huale.file = new IFile()
		{
			public OutputStream write(String name)
			{
				try { return new FileOutputStream(new File(dir, name)); } catch (Exception e) { return null; }
			}

			public InputStream read(String name)
			{
				try { return new FileInputStream(new File(dir, name)); } catch (Exception e) { return null; }
			}
		};
		// Clears LocalDB's cached map through reflection, so the next access loads from the empty
		// temporary folder.
		Field db = LocalDB.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
		ScriptLib.gunAnimNames = null;
		Player.currentGun = 0;
		// initFixData is private, so it is invoked reflectively on a new ScriptLib.
		Method load = ScriptLib.class.getDeclaredMethod("initFixData");
		load.setAccessible(true);
		load.invoke(new ScriptLib());
	}

	@Test
	public void partsSumIntoTheGunsStatsAndOneLevelASlotCounts()
	{
		// A fresh gun 0 has part 0 in slot 0 and -1 in slot 1, with base attack 100 and shot delay
		// 2000.
		assertEquals(0, (int) Player.currentParts.get(0).get(0));
		assertEquals(-1, (int) Player.currentParts.get(0).get(1));
		assertFalse(Player.partsUnlocked.get(0).get(1)[0]);
		assertEquals(100, Player.atack);
		assertEquals(2000, Player.shootDelay);

		Player.updateUnlockedParts(0, 1, 0, true);
		assertTrue(Player.partsUnlocked.get(0).get(1)[0]);
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, Player.gunsUpgradeProps.get(0));
		assertEquals(0.24f, Player.hitHeadRate, 1e-5f);
		assertEquals(4, Player.gunsAimMirror[0]);

		// After three unlocks the four stat levels read 2, 1, 0, 1, attack goes from 100 to 150
		// and three parts count as unlocked.
		Player.updateUnlockedParts(0, 1, 1, true);
		Player.updateUnlockedParts(0, 4, 0, true);
		assertArrayEquals(new int[] { 2, 1, 0, 1 }, Player.gunsUpgradeProps.get(0));
		assertEquals(150, Player.atack);
		assertEquals(15, Player.gunsBulletCapacity[0]);
		assertEquals(5, Player.gunsReload[0]);
		assertEquals(3, Player.gunPartsUnlockedCounts[0]);

		// Setting slot 1 back to -1, its starting value, takes its part out: the first level drops
		// from 2 to 0, aim mirror from 4 to 0 and head-hit rate from 0.24 to 0.16.
		Player.updateCurrentParts(0, 1, -1, true);
		assertArrayEquals(new int[] { 0, 1, 0, 1 }, Player.gunsUpgradeProps.get(0));
		assertEquals(0, Player.gunsAimMirror[0]);
		assertEquals(0.16f, Player.hitHeadRate, 1e-5f);
	}

	@Test
	public void aBoughtGunComesWithBulletsAndBecomesTheStatsSource()
	{
		int coins = Player.getCoinNum();
		Player.updateCoin(-60, false);
		assertEquals(coins - 60, Player.getCoinNum());
		// The save keeps the coins plus Player.salt, not the bare count.
		assertEquals(coins - 60 + Player.salt, LocalDB.getInt("coin."));

		Player.updateGunUnlock(1, false);
		assertTrue(Player.gunsUnlocked[1]);
		assertEquals(20, Player.gunsBulletCount[1]);
		assertEquals(20, Player.gunsBulletStock[1]);
		Player.updateGunUnlock(0, false);
		assertEquals(10, Player.gunsBulletStock[0]);

		// Equipping gun 1 makes its stats current, so a later part unlock on gun 0 leaves the shot
		// delay at 1600.
		Player.updateCurrentGun(1, true);
		assertEquals(150, Player.atack);
		assertEquals(1600, Player.shootDelay);
		Player.updateUnlockedParts(0, 3, 0, false);
		assertEquals(1600, Player.shootDelay);
	}

	@Test
	public void anUnlockedSceneOpensItsFirstLevelAndNeverLowersProgress()
	{
		assertFalse(Player.scenesUnlocked[1]);
		assertEquals(0, Player.maxUnlockedLevels[1]);
		Player.updateScene(1, false);
		assertTrue(Player.scenesUnlocked[1]);
		assertEquals(1, Player.maxUnlockedLevels[1]);
		// Asking for level 30 leaves 21 once the scene is unlocked again, which does not reset
		// progress to 1.
		Player.updateMaxLevel(1, 30, false);
		Player.updateScene(1, false);
		assertEquals(21, Player.maxUnlockedLevels[1]);
	}
}
