/*
 * Keeps a string-keyed store in memory and persists it as one Java-serialized HashMap in a private
 * file through Huale.file. The map is loaded lazily on first access. set only changes memory, so
 * values outlast a restart only after serialize runs. Typed getters cast the raw value, and the
 * isExist variants test its type.
 */
package com.zalrovex.lib.tool;

import com.zalrovex.lib.Huale;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 本地存档：所有数据保存在一个私有文件中
 */
public class LocalDB {
	private static final String FILE_NAME = "localdb";
	/**
	 * Null until the first access; db() creates or reads it then.
	 */
	private static HashMap<String, Object> db = null;

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> db() {
		if (db == null) {
			db = new HashMap<String, Object>();
			InputStream in = Huale.file.read(FILE_NAME);
			if (in != null) {
				try {
					ObjectInputStream ois = new ObjectInputStream(in);
					// If reading or casting fails, the empty map created above stays in use.
					db = (HashMap<String, Object>) ois.readObject();
					ois.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return db;
	}

	public static synchronized void serialize() {
		try {
			// If write returns null the stream constructor throws, and the exception is printed
			// and swallowed.
			ObjectOutputStream out = new ObjectOutputStream(Huale.file.write(FILE_NAME));
			out.writeObject(db());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized Object get(String key) {
		return db().get(key);
	}

	public static synchronized void set(String key, Object value) {
		db().put(key, value);
	}

	public static synchronized boolean isExist(String key) {
		return db().containsKey(key);
	}

	/**
	 * Unboxing throws NullPointerException for a missing key and ClassCastException for another
	 * type; test with isExistInt first.
	 */
	public static int getInt(String key) {
		return (Integer) get(key);
	}

	public static void setInt(String key, int value) {
		set(key, value);
	}

	public static boolean isExistInt(String key) {
		// instanceof is false for null, so a missing key gives false.
		return get(key) instanceof Integer;
	}

	public static long getLong(String key) {
		return (Long) get(key);
	}

	public static void setLong(String key, long value) {
		set(key, value);
	}

	public static boolean isExistLong(String key) {
		return get(key) instanceof Long;
	}

	public static boolean getBoolean(String key) {
		return (Boolean) get(key);
	}

	public static void setBoolean(String key, boolean value) {
		set(key, value);
	}

	public static boolean isExistBoolean(String key) {
		return get(key) instanceof Boolean;
	}
}
