/*
 * Builds a scene from binary files written into a temporary folder and checks what SceneManager
 * loads and how the camera clamps to the map. The proxied Gdx.files maps any path into that
 * folder. write() creates the parent folder and hands a stream to a lambda, while actor() and
 * layer() emit the repeated record shapes. The scene names map m1, which in turn names g1 and b1,
 * and all of them are read during enterScene.
 */
package com.zalrovex.lib.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.ColorTexture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;

public class SceneManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	interface W {
		void to(DataOutputStream o) throws IOException;
	}

	private void write(String name, W w) throws IOException {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) {
			w.to(o);
		}
	}

	private static void actor(DataOutputStream o, String name, int x, int y) throws IOException {
		o.writeUTF(name); o.writeUTF(""); o.writeUTF("");
		// x and y, then a 20 by 20 box around them, sit among these sixteen shorts.
		for (int v : new int[] { 0, 1, 0, 0, 1, 0, -1, 0, x, y, x - 10, y - 10, x + 10, y + 10, 0, 7 })
			o.writeShort(v);
	}

	private static void layer(DataOutputStream o, int v) throws IOException {
		// One byte per cell of the 30 by 20 map, 600 in all; cell 32 always gets 0.
		for (int i = 0; i < 30 * 20; i++)
			o.writeByte(i == 32 ? 0 : v);
	}

	@Test
	public void sceneLoadsWithMapAndCameraKeepsInside() throws Exception {
		final File dir = tmp.getRoot();
		// Every Files method answers with a FileHandle in the temporary folder, built from its
		// first argument.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(p, m, a) -> new FileHandle(new File(dir, (String) a[0])));
		HualeConfig.CONF_SCREEN_WIDTH = 800;
		HualeConfig.CONF_SCREEN_HEIGHT = 480;
		Huale.scalex = Huale.scaley = 1;
		write("scene/s1.sc", o -> {
			o.writeUTF("s1"); o.writeInt(0); o.writeUTF("b1"); o.writeUTF(""); o.writeUTF("m1");
			o.writeShort(0);
			o.writeShort(2);
			actor(o, "hero", 900, 600);
			actor(o, "far", 20, 20);
			o.writeShort(0);
		});
		write("map/m1", o -> {
			o.writeUTF("g1"); o.writeUTF("b1");
			o.writeShort(30); o.writeShort(20); o.writeByte(32); o.writeByte(32);
			o.writeByte(1); o.writeByte(0);
			layer(o, 0);
			// Index 32 is row 1, column 2, because rows hold 30 cells: 1 × 30 + 2 = 32.
			layer(o, -1); // one building at row 1, column 2
			layer(o, 0);
		});
		write("map/g1", o -> {
			o.writeByte(0);
			o.writeShort(1); o.writeByte(0); o.writeShort(0); o.writeShort(0); o.writeShort(32); o.writeShort(32);
			o.writeShort(1); o.writeByte(0); o.writeByte(0);
		});
		write("map/b1", o -> {
			o.writeByte(1); o.writeByte(0);
			o.writeByte(0);
			o.writeShort(1); o.writeByte(0); o.writeShort(0); o.writeShort(0); o.writeShort(64); o.writeShort(48);
			o.writeByte(0);
			o.writeShort(1); o.writeByte(1); o.writeByte(0); o.writeShort(4); o.writeShort(-16); o.writeByte(0);
		});
		write("scene/sd/s1", o -> o.writeInt(0));
		SceneManager.registerSceneObjectFactory(so -> {
			so.texture = new ColorTexture(0);
			return so;
		});

		SceneManager.enterScene("s1");
		Scene s = SceneManager.currentScene();
		assertEquals(30, s.map.width);
		assertEquals(32, s.map.cellHeight);
		assertEquals(3, s.objs.size());
		assertEquals("hero", s.hero.actorName);
		// The building's rectangle spans 132 - 68 = 64 by 64 - 16 = 48, the size written in
		// map/b1.
		assertArrayEquals(new short[] { 68, 16, 132, 64 }, s.objs.get(2).activeCollisionRect);

		// 960x640 map on an 800x480 screen: the camera moves in 0..160 both ways.
		HualeCamera c = HualeCamera.Instance();
		assertEquals(800, c.width);
		// The hero at 900, 600 pushes the camera past its range, so both axes clamp to 160.
		assertEquals(160, c.x, 0);
		assertEquals(160, c.y, 0);
		assertTrue(s.hero.active4paint);
		// far, at 20, 20, lies outside the view at 160, 160, so it is not marked for painting.
		assertFalse(s.objs.get(1).active4paint);
		c.setPosition(-50, 1000);
		assertEquals(0, c.x, 0);
		assertEquals(160, c.y, 0);
		// updatePosition moves from the current spot; -500 from 160 clamps to 0, after which far
		// and the building come into view.
		c.updatePosition(-5, -500);
		assertEquals(0, c.x, 0);
		assertEquals(0, c.y, 0);
		assertTrue(s.objs.get(1).active4paint);
		assertTrue(s.objs.get(2).active4paint);
	}
}
