/*
 * Tests the animation loader and its animated and text textures without a display. setUp replaces
 * Gdx's GL, application, graphics and file services with proxies, writes an image and a binary
 * animation file into a temporary folder, and opens a SpriteBatch. Each test loads that file
 * through Animation.Instance or the HualeTexture factories, attaches the texture to a 100-wide
 * Component and paints it. It then reads back frames, boxes, release of references and text
 * layout. Animations of one path are shared and reference counted, which the first test checks
 * directly.
 */
package com.zalrovex.lib.base;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.animation.Animation;
import com.zalrovex.lib.animation.Rect;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Base64;

public class AnimationTextureTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
	/**
	 * Counts handles across all tests and is never reset, so each int-returning GL call gets a
	 * fresh value starting at 1, never 0, which GL uses for no object.
	 */
	private static int ids;
	private String anim;
	private SpriteBatch batch;

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> c, InvocationHandler h) {
		// The proxy implements only interface c and routes every call to h; the unchecked cast
		// holds because the proxy is a c.
		return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, h);
	}

	/**
	 * Writes each value with the type letter at the same position, cycling through the letters.
	 * With "bssss" and ten values the sizes go byte, short, short, short, short, then repeat. b
	 * writes one byte, s two, any other letter four.
	 */
	private static void w(DataOutputStream o, String types, int... v) throws Exception {
		for (int i = 0; i < v.length; i++) {
			char t = types.charAt(i % types.length());
			if (t == 'b') o.writeByte(v[i]); else if (t == 's') o.writeShort(v[i]); else o.writeInt(v[i]);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Building a Texture decodes the PNG through libGDX's native library, so it must be loaded
		// first.
		GdxNativesLoader.load();
		final File root = tmp.getRoot();
		// One handler serves all four proxied services and picks its answer from the method name
		// and return type alone.
		InvocationHandler h = (p, m, a) -> {
			// Internal paths resolve inside the temporary folder, except font/ paths, which read
			// the project's asset folder so the text tests get a real font.
			if (m.getName().equals("internal"))
				return new FileHandle(new File(((String) a[0]).startsWith("font/") ? new File("src/main/assets") : root, (String) a[0]));
			// A glGet call that fills an IntBuffer gets 1 in its first slot, so status checks such
			// as shader compilation pass when SpriteBatch builds its shader.
			if (m.getName().startsWith("glGet") && a != null && a[a.length - 1] instanceof IntBuffer)
				((IntBuffer) a[a.length - 1]).put(0, 1);
			Class<?> r = m.getReturnType();
			// Every other call returns a neutral value for its type, and object results come back
			// null.
			return r == int.class ? ++ids : r == boolean.class ? false : r == float.class ? 0f : r == long.class ? 0L : r == String.class ? "" : null;
		};
		Gdx.gl = Gdx.gl20 = stub(GL20.class, h);
		Gdx.app = stub(Application.class, h);
		Gdx.graphics = stub(Graphics.class, h);
		Gdx.files = stub(Files.class, h);
		Huale.scalex = Huale.scaley = 1;
		new File(root, "texture").mkdirs();
		// The image becomes texture/t.png, the name the animation file below refers to.
		java.nio.file.Files.write(new File(root, "texture/t.png").toPath(), Base64.getDecoder().decode(PNG));

		File f = new File(root, "anim");
		anim = f.getAbsolutePath();
		DataOutputStream o = new DataOutputStream(new FileOutputStream(f));
		w(o, "bb", 0, 1);
		o.writeUTF("t.png");
		w(o, "b", 0);
		w(o, "s", 2);
		// Two records follow the count 2; the first holds 20 and 10, which the tests read back as
		// the width and height of frame 0.
		w(o, "bssss", 0, 0, 0, 20, 10, 0, 0, 0, 8, 6);
		w(o, "s", 0, 0, 0, 3);
		w(o, "b", 0, 1, -1, -1, 1, 0, 1, 2, 1);
		w(o, "s", 0, 1, 3, 4, 4);
		w(o, "bsssssss", 0, 0, -10, -5, -1, 0, 0, 0, 0, 1, -4, -3, -1, 0, 0, 0, 0, 1, 6, -3, -1, 0, 0, 0, 0, 0, 0, 0, -1, 0, 0, 0);
		w(o, "s", 2);
		w(o, "b", 0, 0, 3, 10);
		w(o, "s", 0, 3, 13, 13);
		w(o, "ssssbs", 0, 2, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 2, 3, 0, 0, 0, 0);
		// Ten identical six-value records.
		for (int i = 0; i < 10; i++)
			w(o, "ssssbs", 1, 1, 0, 0, 0, 0);
		// Among these values, -8, -4, 8, 4 and 5, 6, 7, 8 are read back as the collide and attack
		// boxes of action 0, frame 0.
		w(o, "s", 2, 2, -8, -4, 8, 4, 1, 2, 3, 4, -3, -5, 3, -1, 5, 6, 7, 8, 0, 1);
		// One short, then three four-byte ints.
		w(o, "siii", 0, 100, 100, -1);
		o.close();
		// Begun once here so every paint call can draw, since libGDX's SpriteBatch throws on draw
		// when not begun.
		batch = new SpriteBatch();
		batch.begin();
	}

	/**
	 * The 100-unit width is the base for the alignment numbers in the text test: centre 50, right
	 * edge 100.
	 */
	private static Component parent(HualeTexture t) {
		Component c = new Component(null);
		c.width = 100;
		c.setTexture(t);
		return c;
	}

	/**
	 * Index 2 of the action-mode-frame array is read as the current frame.
	 */
	private static short step(AnimationTexture t) {
		return ((short[]) t.getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2];
	}

	/** The frame after each of eight paints. */
	private int[] eightSteps(AnimationTexture t) {
		int[] seen = new int[8];
		for (int i = 0; i < 8; i++) {
			t.paint(batch, 0, 0);
			seen[i] = step(t);
		}
		return seen;
	}

	@Test
	public void fileLoadsSharedAndFreedByReferenceCount() {
		Animation a = Animation.Instance(anim), b = Animation.Instance(anim);
		assertSame(a, b);
		assertTrue(a.complete);
		assertEquals(2, a.actionCount);
		Texture tex = a._textures[0];
		// The first dispose drops only one of two references, so the data stays loaded. The second
		// frees it, and libGDX sets the texture handle to 0.
		a.dispose();
		assertTrue(a.complete);
		b.dispose();
		assertFalse(a.complete);
		assertEquals(0, tex.getTextureObjectHandle());
		// With no references left, a fresh instance is built for the same path.
		Animation c = Animation.Instance(anim);
		assertNotSame(a, c);
		c.dispose();
	}

	@Test
	public void frameRectangleAndBoxesComeFromTheFile() {
		Animation a = Animation.Instance(anim);
		Rect r = a.RE_GetCurFrameRect(0, false);
		assertEquals(20, r.width());
		assertEquals(10, r.height());
		r = a.RE_GetCurFrameRect(0, 1, true);
		assertArrayEquals(new int[] { -14, -3, 4, 3 }, new int[] { r.left, r.top, r.right, r.bottom });
		r = a.getCollideBox(0, 0);
		assertArrayEquals(new int[] { -8, -4, 8, 4 }, new int[] { r.left, r.top, r.right, r.bottom });
		r = a.getAttackBox(0, 0);
		assertArrayEquals(new int[] { 5, 6, 7, 8 }, new int[] { r.left, r.top, r.right, r.bottom });
		r = a.getCollideBox(0, 2);
		assertEquals(1, r.left);
		assertEquals(0, a.getAttackBox(0, 1).width());
		assertEquals(3, a.getSquenceframeCount(0));
		assertEquals(3, a.getDelayCount(0, 2));
		assertEquals(2, a.frameId(0, 2));
		a.dispose();
	}

	@Test
	public void stepsFollowDelaysInEachMode() {
		AnimationTexture t = (AnimationTexture) HualeTexture.createAnimation(anim, 0);
		Component c = parent(t);
		// Frame 2 shows for three paints, matching its delay count of 3, before play wraps back to
		// frame 0.
		assertArrayEquals(new int[] { 0, 1, 2, 2, 2, 0, 0, 1 }, eightSteps(t));

		final int[] ends = new int[1];
		// Event 2 marks the end of play; the listener counts each time it runs.
		c.addEventListener(2, (e, s, p) -> ++ends[0] > 0);
		t.setAction((short) 0);
		t.setPlayMode(AnimationTexture.MODE_LOOP_N, (short) 1);
		for (int i = 0; i < 12; i++)
			t.paint(batch, 0, 0);
		// With one loop, twelve paints stop play on the last frame, and the end event fires once.
		assertEquals(2, step(t));
		assertEquals(1, ends[0]);

		t.setAction((short) 0);
		t.setPlayMode(AnimationTexture.MODE_PLAY_TO_FRAME, (short) 1);
		for (int i = 0; i < 12; i++)
			t.paint(batch, 0, 0);
		// Play-to-frame with 1 halts on frame 1 instead of running to the end.
		assertEquals(1, step(t));
		c.dispose();
	}

	@Test
	public void reversePlaybackReachesFrameZero() {
		AnimationTexture t = (AnimationTexture) HualeTexture.createAnimation(anim, 0);
		Component c = parent(t);
		t.setValue(AnimationTexture.VALUE_TYPE_REVERSE, "true");
		// Reversed, play jumps from 0 to 2 and counts down, with frame 2 again held for three
		// paints.
		assertArrayEquals(new int[] { 0, 2, 2, 2, 1, 0, 0, 2 }, eightSteps(t));
		// two loops backwards end on frame 0
		t.setAction((short) 0);
		t.setPlayMode(AnimationTexture.MODE_LOOP_N, (short) 2);
		for (int i = 0; i < 20; i++)
			t.paint(batch, 0, 0);
		assertEquals(0, step(t));
		c.dispose();
	}

	@Test
	public void aClonedTextureKeepsPlaying() {
		Component c = parent(HualeTexture.createAnimation(anim, 0));
		Component d = new Component(null);
		d.width = 100;
		// The clone gets an AnimationTexture of its own that starts from frame 0 and plays the
		// same sequence.
		d.clone(c);
		AnimationTexture t = (AnimationTexture) d.texture;
		assertArrayEquals(new int[] { 0, 1, 2, 2, 2, 0, 0, 1 }, eightSteps(t));
		d.dispose();
		c.dispose();
	}

	@Test
	public void replacedAndEmptyAnimationsAreReleased() {
		AnimationTexture t = (AnimationTexture) HualeTexture.createAnimation(anim, 0);
		Component c = parent(t);
		Animation a = t.anim;
		// Each replacement with the same path takes a new reference; once the component is
		// disposed none remain, so the data is freed.
		t.setAnimation(anim, (short) 1, AnimationTexture.MODE_LOOP);
		t.setValue(AnimationTexture.VALUE_TYPE_ANIMATION, anim, 0, 1);
		c.dispose();
		assertFalse(a.complete);
		// a texture made without a name holds nothing to release
		parent(HualeTexture.createAnimation(null, 0)).dispose();
	}

	@Test
	public void aFormWithABadNumberIsNotBuilt() throws Exception {
		new File(tmp.getRoot(), "xml").mkdirs();
		java.nio.file.Files.write(new File(tmp.getRoot(), "xml/bad.xml").toPath(), "<Form w=\"wide\"/>".getBytes());
		// internal() resolves xml/bad.xml in the temporary folder, and the non-numeric w makes
		// parseXml return null rather than throw.
		assertNull(Component.parseXml("bad.xml"));
	}

	@Test
	public void textTagsAndAlignment() {
		TextTexture n = (TextTexture) HualeTexture.createText("{i:" + anim + ":1:" + TextTexture.HCENTER + "}12");
		parent(n).paint(batch, 0, 0);
		assertEquals("12", n.getText());
		assertNotNull(n.anim);
		assertEquals(50 - 18 + 9, n.anim_info[2]);
		assertEquals(3, n.anim_info[3]);

		TextTexture f = (TextTexture) HualeTexture.createText("{f:default:20:0:0:right:#FF00FF00}Hi");
		Component c = parent(f);
		c.paint(batch, 0, 0);
		assertEquals("Hi", f.getText());
		assertEquals(0xFF00FF00, c.color);
		assertNotNull(f.font.pack.texture);
		assertTrue(f.font.width > 0);
		// Right alignment puts the left edge of two glyphs of width w at 100 - 2w. Centred text
		// starts at (100 - 2w) / 2 = 50 - w.
		assertEquals((short) (100 - 2 * f.font.width), f.anim_info[1]);
		TextTexture g = (TextTexture) HualeTexture.createText("{f:default:20:0:0:center:#FF00FF00}Hi");
		parent(g);
		// Tags with the same font fields share one font object.
		assertSame(f.font, g.font);
		assertEquals((short) (50 - f.font.width), g.anim_info[1]);

		// a tag that leaves out fields takes the defaults for them
		TextTexture s = (TextTexture) HualeTexture.createText("{f:default:20:0:0:right}Hi");
		parent(s).paint(batch, 0, 0);
		assertEquals("Hi", s.getText());
		assertNotNull(s.font.pack.texture);

		TextTexture d = (TextTexture) HualeTexture.createText("plain");
		parent(d).paint(batch, 0, 0);
		// Text with no tag uses the shared default font and no offset.
		assertSame(GLFont.Instance(), d.font);
		assertEquals(0, d.anim_info[1]);
	}
}
