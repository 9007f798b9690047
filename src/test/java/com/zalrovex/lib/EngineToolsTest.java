/*
 * Tests three engine tools on their own: LocalDB's save and reload through a file in a temporary
 * folder, tweens run by the shared tween manager, and event listeners on a component.
 */
package com.zalrovex.lib;

import static org.junit.Assert.*;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeEvent;
import com.zalrovex.lib.base.HualeEventHandler;
import com.zalrovex.lib.module.IFile;
import com.zalrovex.lib.skill.AlphaSkill;
import com.zalrovex.lib.skill.TranslateSkill;
import com.zalrovex.lib.tool.LocalDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class EngineToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Points file access at dir and clears LocalDB's cached map through reflection, so the next
	 * LocalDB call loads whatever dir holds, as a new app start would.
	 */
	private void freshStart(final File dir) throws Exception {
		Huale.file = new IFile() {
			public OutputStream write(String name) {
				try {
					return new FileOutputStream(new File(dir, name));
				} catch (Exception e) {
					return null;
				}
			}

			public InputStream read(String name) {
				try {
					return new FileInputStream(new File(dir, name));
				} catch (Exception e) {
					return null;
				}
			}
		};
		Field db = LocalDB.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
	}

	@Test
	public void localDBSurvivesSerializeAndFreshLoad() throws Exception {
		File dir = tmp.newFolder();
		freshStart(dir);
		assertFalse(LocalDB.isExist("coin."));
		assertFalse(LocalDB.isExistInt("coin."));
		LocalDB.setInt("coin.", 120);
		LocalDB.setLong("time.", 1234567890123L);
		LocalDB.setBoolean("rated.", true);
		LocalDB.set("guns.", new boolean[] { true, false });
		ArrayList<HashMap<Integer, int[]>> parts = new ArrayList<HashMap<Integer, int[]>>();
		parts.add(new HashMap<Integer, int[]>());
		parts.get(0).put(3, new int[] { 7, 8 });
		LocalDB.set("parts.", parts);
		// serialize writes the map out, so the second freshStart below can reload it from the same
		// folder.
		LocalDB.serialize();

		freshStart(dir);
		assertEquals(120, LocalDB.getInt("coin."));
		assertEquals(1234567890123L, LocalDB.getLong("time."));
		assertTrue(LocalDB.isExistBoolean("rated.") && LocalDB.getBoolean("rated."));
		// The typed checks look at the stored type: coin. holds an int, so isExistLong reports
		// false.
		assertFalse(LocalDB.isExistLong("coin."));
		assertArrayEquals(new boolean[] { true, false }, (boolean[]) LocalDB.get("guns."));
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<Integer, int[]>> read = (ArrayList<HashMap<Integer, int[]>>) LocalDB.get("parts.");
		assertArrayEquals(new int[] { 7, 8 }, read.get(0).get(3));

		// A new empty folder loads nothing.
		freshStart(tmp.newFolder());
		assertFalse(LocalDB.isExist("coin."));
	}

	@Test
	public void tweensMoveAndFadeThenCallBack() {
		final int[] done = new int[1];
		TweenCallback cb = new TweenCallback() {
			public void onEvent(int type, BaseTween<?> source) {
				done[0]++;
			}
		};
		Component c = new Component(null);
		// Tweens the component to (100, 50) over one second: after 0.5 it is partway, and a
		// further 0.6 passes the end, leaving it exactly at the target with one callback.
		TranslateSkill.start(c, 100, 50, 1f).setCallback(cb);
		Huale.tweenManager.update(0.5f);
		assertTrue(c.x > 0 && c.x < 100 && c.y > 0 && c.y < 50);
		assertEquals(0, done[0]);
		Huale.tweenManager.update(0.6f);
		assertEquals(100, c.x, 0.001f);
		assertEquals(50, c.y, 0.001f);
		assertEquals(1, done[0]);

		c.setAlpha(1);
		// Fades from 1 to 0 the same way, raising the callback count to 2.
		AlphaSkill.start(c, 0, 1f).setCallback(cb);
		Huale.tweenManager.update(0.5f);
		assertTrue(c.getAlpha() > 0 && c.getAlpha() < 1);
		Huale.tweenManager.update(0.6f);
		assertEquals(0, c.getAlpha(), 0.001f);
		assertEquals(2, done[0]);
	}

	@Test
	public void eventReachesListenerUntilRemoved() {
		final int[] got = new int[1];
		Component c = new Component(null);
		c.addEventListener(2, new HualeEvent.IEventListener() {
			public boolean onRecvEvent(int event, HualeEvent.IEventDispatcher source, Object... param) {
				got[0] += event;
				return true;
			}
		});
		// Only event 2 has a listener, so executing event 4 adds nothing.
		HualeEventHandler.execute(c, 2);
		HualeEventHandler.execute(c, 4);
		assertEquals(2, got[0]);
		// Setting a null listener for event 2 removes the one added above.
		c.addEventListener(2, null);
		HualeEventHandler.execute(c, 2);
		assertEquals(2, got[0]);
	}
}
