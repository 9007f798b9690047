/*
 * Static helpers for random numbers, point and rectangle tests, whole-file text reads, mapping a
 * file-type code to an asset folder, and small coordinate conversions. The rectangle helpers use
 * two layouts: isRectIntersect and isContain take corner arrays {x1, y1, x2, y2}, while
 * isPointInRect with a short array takes {x, y, width, height}.
 */
package com.zalrovex.lib.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.zalrovex.lib.HualeConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * 帮助类
 */
public class Utils {

	public static final Random random = new Random();

	public static int random(int a, int b) {
		// Inclusive range that needs b >= a, e.g. a = 3, b = 5: the remainder modulo 3 is 0..2,
		// giving 3..5.
		return (Math.abs(random.nextInt()) % (b - a + 1)) + a;
	}

	public static int getRandomInt(int maxVal) {
		// Returns 0..maxVal-1; Random.nextInt throws IllegalArgumentException unless maxVal is
		// positive.
		return random.nextInt(maxVal);
	}

	/**
	 * r_x2 and r_y2 are the opposite corner, not sizes. Corners may come in either order and
	 * edges are inclusive.
	 */
	public static boolean isPointInRect(float x, float y, float r_x,
			float r_y, float r_x2, float r_y2) {
		boolean isband = false;
		if (r_x > r_x2)
			isband = !(x > r_x) && !(x < r_x2);
		else
			isband = !(x < r_x) && !(x > r_x2);
		// y is tested only when x already falls inside the horizontal band.
		if (isband) {
			if (r_y > r_y2) {
				isband = !(y > r_y) && !(y < r_y2);
			} else {
				isband = !(y < r_y) && !(y > r_y2);
			}
		}
		return isband;
	}

	public static boolean isPointInRect(int px, int py,
			short[] rect) {
		// A negative width or height gives false. The left and top edges are inside while the
		// right and bottom edges are outside, e.g. rect {10, 10, 5, 5} holds px 10 but not px 15,
		// and zero width holds nothing.
		int w = rect[2], h = rect[3];
		if ((w | h) < 0) {
			return false;
		}
		int x = rect[0];
		int y = rect[1];
		if (px < x || py < y) {
			return false;
		}
		w += x;
		h += y;
		return ((w < x || w > px) && (h < y || h > py));
	}

	public static boolean isRectIntersect(int[] rect0, int[] rect1) {
		if (rect0 == null || rect1 == null)
			return false;
		// Edges are inclusive and null gives false, e.g. {0, 0, 10, 10} and {10, 5, 20, 20} touch
		// at x 10 and count as intersecting.
		return !(rect0[0] > rect1[2] || rect1[0] > rect0[2]
				|| rect0[1] > rect1[3] || rect1[1] > rect0[3]);
	}
	
	public static boolean isRectIntersect(short[] rect0, short[] rect1) {
		if (rect0 == null || rect1 == null)
			return false;
		return !(rect0[0] > rect1[2] || rect1[0] > rect0[2]
				|| rect0[1] > rect1[3] || rect1[1] > rect0[3]);
	}

	public static boolean isContain(short[] rect, short[] r) {
		// Converts both corner arrays to width and height; true when r lies wholly inside rect.
		return contains(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1],
				r[0], r[1], r[2] - r[0], r[3] - r[1]);
	}

	public static boolean contains(int rx, int ry, int rw,
			int rh, int X, int Y, int W, int H) {
		int w = rw;
		int h = rh;
		if ((w | h | W | H) < 0) {
			// At least one of the dimensions is negative...
			return false;
		}
		// Note: if either dimension is zero, tests below must return false...
		int x = rx;
		int y = ry;
		// Example: outer (0, 0, 10, 10) and inner (2, 2, 8, 8) give w 10 and W 10, so W > w fails
		// and the result is true; an inner width of 9 makes W 11 and returns false.
		if (X < x || Y < y) {
			return false;
		}
		w += x;
		W += X;
		if (W <= X) {
			// X+W overflowed or W was zero, return false if...
			// either original w or W was zero or
			// x+w did not overflow or
			// the overflowed x+w is smaller than the overflowed X+W
			if (w >= x || W > w)
				return false;
		} else {
			// X+W did not overflow and W was not zero, return false if...
			// original w was zero or
			// x+w did not overflow and x+w is smaller than X+W
			if (w >= x && W > w)
				return false;
		}
		h += y;
		H += Y;
		if (H <= Y) {
			if (h >= y || H > h)
				return false;
		} else {
			if (h >= y && H > h)
				return false;
		}
		return true;
	}

	public static void shakePhone(short timeInMilliseconds){
		Gdx.input.vibrate(timeInMilliseconds);
	}
	
	public static String getTextFile(String file, byte fileType){
		InputStream is = Utils.read(file,fileType).read();
		try {
			// The stream's available() count is used as the whole length, and the bytes are
			// decoded with the platform default charset; an IOException yields an empty string.
			byte[] buffer = new byte[is.available()];  
			is.read(buffer);
			return new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}
	
	public static FileHandle read(String filename, byte fileType){
		FileHandle fh;
		// Maps a type code to an internal asset folder, or a file-system path for absolute. Scene
		// and quest-variable files share scene/, and an unknown code throws.
		switch (fileType) {
		case FILE_TYPE_ABSOLUTE:
			fh = new FileHandle(new File(filename));
			break;
		case FILE_TYPE_ACTOR:
			fh = Gdx.files.internal("actor/" + filename);
			// The fallback path uses LangManager.langs, so lang() should already have run.
			if(!fh.exists())
				fh = Gdx.files.internal("actor/"+LangManager.langs+"/" + filename);
			break;
		case FILE_TYPE_RAW:
			fh = Gdx.files.internal("raw/" + filename);
			break;
		case FILE_TYPE_MAP:
			fh = Gdx.files.internal("map/" + filename);
			break;
		case FILE_TYPE_SCENE:
			fh = Gdx.files.internal("scene/" + filename);
			break;
		case FILE_TYPE_XML:
			fh = Gdx.files.internal("xml/" + filename);
			break;
		case FILE_TYPE_FONT:
			fh = Gdx.files.internal("font/" + filename);
			break;
		case FILE_TYPE_PIC:
			fh = Gdx.files.internal("texture/" + filename);
			break;
		case FILE_TYPE_SOUND:
			fh = Gdx.files.internal("snd/" + filename);
			break;
		case FILE_TYPE_CG:
			fh = Gdx.files.internal("cg/" + filename);
			break;
		case FILE_TYPE_QUESTVAR:
			fh = Gdx.files.internal("scene/" + filename);
			break;
		case FILE_TYPE_SCRIPT:
			fh = Gdx.files.internal("scene/sd/" + filename);
			break;
		default:
			throw new RuntimeException("Oh ou, no this file type");
		}
		return fh;
	}
	
	public static final byte FILE_TYPE_ABSOLUTE = 12;
	
	public static final byte FILE_TYPE_ACTOR 	= 1;
	public static final byte FILE_TYPE_RAW 		= 2;

	public static final byte FILE_TYPE_MAP 		= 3;
	public static final byte FILE_TYPE_SCENE 	= 4;
	public static final byte FILE_TYPE_SCRIPT 	= 11;
	
	public static final byte FILE_TYPE_XML 		= 5;
	public static final byte FILE_TYPE_FONT 	= 6;
	public static final byte FILE_TYPE_PIC 		= 7;
	public static final byte FILE_TYPE_SOUND	= 8;
	public static final byte FILE_TYPE_CG		= 9;
	public static final byte FILE_TYPE_QUESTVAR	= 10;
	

	/**
	 * Converts a top-based y to a bottom-based one for a box of the given height, e.g. screen
	 * height 480, y 100 and height 50 give 330.
	 */
	public static float descar2screen(float y, float height) {
		return HualeConfig.CONF_SCREEN_HEIGHT - y - height;
	}

	public static int point2indexInArray(int row, int col, int totalCol) {
		// Row-major index, e.g. row 2, column 3 of 10 columns gives 23; a negative result is
		// clamped to 0.
		int idx = row * totalCol + col;
		return idx < 0 ? 0 : idx;
	}

}
