package com.evnenex.Sniper;

import com.evnenex.Sniper.app.Player;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The app's save file in a device storage folder: LocalDB's serialized HashMap "localdb", coins salted as Player keeps
 * them; and a check that a device run printed the given lines in order.
 */
final class SavedGame
{
	static File seed(int coins, Object... keyValues) throws Exception
	{
		File storage = DeviceRun.storage();
		HashMap<String, Object> db = new HashMap<String, Object>();
		db.put("coin.", coins + Player.salt);
		for (int i = 0; i < keyValues.length; i += 2)
			db.put((String) keyValues[i], keyValues[i + 1]);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(storage, "localdb"))))
		{
			out.writeObject(db);
		}
		return storage;
	}

	@SuppressWarnings("unchecked")
	static HashMap<String, Object> read(File storage) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(storage, "localdb"))))
		{
			return (HashMap<String, Object>) in.readObject();
		}
	}

	static int coins(File storage) throws Exception
	{
		return (Integer) read(storage).get("coin.") - Player.salt;
	}

	static void assertInOrder(String out, String... parts)
	{
		int at = 0;
		for (String part : parts)
			at = seen(out, at, part);
	}

	/** Where text ends, found in out after from. */
	static int seen(String out, int from, String text)
	{
		int i = out.indexOf(text, from);
		assertTrue(text + " after " + from + " in\n" + out, i >= 0);
		return i + text.length();
	}
}
