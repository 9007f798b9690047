/*
 * Checks the point-in-rectangle, intersection and containment helpers, and checks that LangManager
 * keeps a listed language when the default locale has no country.
 */
package com.zalrovex.lib.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rectangleRules()
	{
		// corners in either order, edges inclusive
		assertTrue(Utils.isPointInRect(10f, 10f, 20f, 20f, 10f, 10f));
		assertFalse(Utils.isPointInRect(21f, 15f, 10f, 10f, 20f, 20f));
		// {x, y, w, h}: right and bottom edges exclusive, a negative size never matches
		assertTrue(Utils.isPointInRect(10, 10, new short[] {10, 10, 5, 5}));
		// x = 15 equals 10 + 5, the excluded right edge.
		assertFalse(Utils.isPointInRect(15, 12, new short[] {10, 10, 5, 5}));
		assertFalse(Utils.isPointInRect(10, 10, new short[] {10, 10, -5, 5}));
		// shared edges intersect; containment needs the whole rectangle inside
		assertTrue(Utils.isRectIntersect(new short[] {0, 0, 10, 10}, new short[] {10, 10, 20, 20}));
		assertTrue(Utils.isContain(new short[] {0, 0, 10, 10}, new short[] {2, 2, 8, 8}));
		assertFalse(Utils.contains(0, 0, 10, 10, 2, 2, 9, 8));
	}

	@Test
	public void languageWithoutACountryIsKept() throws Exception
	{
		final File dir = tmp.getRoot();
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(p, m, a) -> new FileHandle(new File(dir, (String) a[0])));
		new File(dir, "raw").mkdirs();
		java.nio.file.Files.write(new File(dir, "raw/lang").toPath(), "en\nzh".getBytes());
		Locale old = Locale.getDefault();
		String oldLangs = LangManager.langs;
		Locale.setDefault(new Locale("zh"));
		// Clearing the cached list makes lang() read raw/lang again; the finally block restores
		// both the locale and the cache for other tests.
		LangManager.langs = null;
		try
		{
			// zh has no country and appears in the list, so it is returned as is.
			assertEquals("zh", LangManager.lang());
		}
		finally
		{
			Locale.setDefault(old);
			LangManager.langs = oldLangs;
		}
	}
}
