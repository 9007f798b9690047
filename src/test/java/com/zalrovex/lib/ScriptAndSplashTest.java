/*
 * Tests HualeScript's generic click codes and the splash form's handover to the main form, with
 * Gdx's application, input and files replaced by proxies that record calls, and UIManager's form
 * stack emptied after every test.
 */
package com.zalrovex.lib;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeScript;
import com.zalrovex.lib.base.Script;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.Splash;
import com.zalrovex.lib.ui.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ScriptAndSplashTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Shared by the proxies and the test script; cleared before each test.
	 */
	static final List<String> calls = new ArrayList<String>();

	/** An interface stand-in that records the methods called, runs posted runnables and answers default values. */
	static <T> T stub(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			calls.add(m.getName());
			// Posted runnables run at once, so code posted to the application finishes inside the
			// call.
			if (m.getName().equals("postRunnable"))
				((Runnable) a[0]).run();
			Class<?> r = m.getReturnType();
			// Primitive return types get their default, read from a new one-element array; void
			// and reference types get null.
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		}));
	}

	static class TestScript extends HualeScript {
		public Component customComponent(Component parent, String cls) { return null; }
		public void initialize(Component form) {}
		public void recvParams(Component form, Object... params) {}
		/**
		 * Records the click code with f.name and c.name and reports the click handled.
		 */
		protected boolean processClick(byte id, String[] data) {
			calls.add("click " + id + " " + f.name + " " + c.name);
			return true;
		}
		public void toggleAudio() { calls.add("audio"); }
		public void moreGame() { calls.add("more"); }
	}

	@Before
	public void setUp() {
		calls.clear();
		Gdx.app = stub(Application.class);
		Gdx.input = stub(Input.class);
	}

	@After
	public void tearDown() {
		// UIManager keeps its forms between tests, so every open form is closed here.
		while (UIManager.currentForm() != null)
			UIManager.closeForm(UIManager.currentForm().id);
		Gdx.app = null;
		Gdx.input = null;
		Gdx.files = null;
	}

	/**
	 * Each call adds a new form with the given name and id to UIManager and returns a component on
	 * it named btn.
	 */
	private static Component button(String formName, int id) {
		Form f = new Form(null);
		f.name = formName;
		f.id = id;
		UIManager.addForm(f);
		Component b = new Component(f);
		b.name = "btn";
		return b;
	}

	@Test
	public void genericClickCodes() {
		HualeLauncher._listener = stub(HualeLauncher.ILauncherListener.class);
		TestScript s = new TestScript();
		Form main = (Form) button("main", 13).root;
		assertTrue(s.onClick(button("exit", 4), (byte) 7)); // close this form
		assertSame(main, UIManager.currentForm());
		assertTrue(calls.contains("click 7 exit btn"));
		button("exit", 4);
		s.onClick(main, (byte) 3, "exit"); // close form
		assertSame(main, UIManager.currentForm());
		button("exit", 4);
		s.onClick(button("rate", 19), (byte) 1, "main"); // open form already below: the ones above close
		assertSame(main, UIManager.currentForm());
		assertEquals(-1, UIManager.exist("exit"));
		// Between them codes 5, 8, 9 and 10 must produce the exit, quit, audio and more calls;
		// which code gives which is not checked.
		for (byte code : new byte[] { 5, 8, 9, 10 })
			s.onClick(main, code);
		assertTrue(calls.containsAll(java.util.Arrays.asList("exit", "quit", "audio", "more")));
	}

	@Test
	public void splashHandsOverToMainForm() throws Exception {
		final File dir = tmp.newFolder();
		new File(dir, "xml").mkdir();
		// A minimal main form layout with id 13, which the splash must load through the Gdx.files
		// proxy.
		new FileHandle(new File(dir, "xml/main")).writeString("<Form id=\"13\" name=\"main\" w=\"800\" h=\"480\"/>", false);
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(p, m, a) -> new FileHandle(new File(dir, (String) a[0])));
		Huale.script = stub(Script.class);
		HualeConfig.CONF_MAIN_FORM_NAME = "main";
		Splash splash = new Splash(null);
		splash.name = "splash";
		UIManager.addForm(splash);
		// Half the show time keeps the splash current; a full show time later the main form is
		// loaded and current, and the splash is gone.
		Huale.tweenManager.update(Splash.SHOW_TIME / 2);
		assertSame(splash, UIManager.currentForm());
		Huale.tweenManager.update(Splash.SHOW_TIME);
		assertFalse(UIManager.loading);
		assertEquals("main", UIManager.currentForm().name);
		assertEquals(13, UIManager.currentForm().id);
		assertEquals(-1, UIManager.exist("splash"));
	}
}
