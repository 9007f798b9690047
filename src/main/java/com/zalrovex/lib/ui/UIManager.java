/*
 * Keeps a static stack of forms whose top is forms[size - 1]. Opening pauses the top and pushes a
 * new form; if a form of that name is already open, it closes everything above that form. Closing
 * pops down to a form, then re-enters and resumes the one left on top. draw paints the valid forms
 * bottom to top, or only loaderui while loading is set, which can happen on a background thread.
 */
package com.zalrovex.lib.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.Component;

public class UIManager {
	private static Form[] forms = new Form[5];
	private static byte size;
	public static Form loaderui;

	public static void create() {
		loaderui = _SYSTEM_loadform("LoaderUI", "loading");
	}

	public static Form currentForm() {
		return size <= 0 ? null : forms[size - 1];
	}

	public static Form openForm(final String classname, String formname, Object... objects) {
		int idx = exist(formname);
		Form f;
		if (idx != -1) {
			f = forms[idx];
			// Example: with stack A, B, C and B requested, _close(2) disposes C, then B is entered
			// and resumed again.
			_close(idx + 1);
		} else {
			f = _SYSTEM_loadform(classname, formname);
			addForm(f);
		}
		if (objects.length > 0) {
			f.recvParams(objects);
		}
		return f;
	}

	public static volatile boolean loading = false;

	public static void loading(final String classname, final String formname,boolean isblock, final Object... objects) {
		if (isblock) {
			_SYSTEM_loading(classname, formname, objects);	
		}else{
			new Thread() {
				@Override
				public void run() {
					_SYSTEM_loading(classname, formname, objects);
				}
			}.start();	
		}
	}

	public static void _SYSTEM_loading(String classname, String formname, Object... objects) {
		loading = true;
		try {
		synchronized (forms) {
			if (size > 0) {
				// Closing the bottom form disposes the whole stack before the new form is opened.
				closeForm(forms[0].id);
			}
		}
		openForm(classname, formname, objects);
		} finally {
			loading = false;
		}
	}

	public static void addForm(Form f) {
		if (size > 0) {
			_beforeAdd(f);
		}
		if (forms.length == size) {
			// A full array grows by two slots, so 5 become 7.
			Form[] _fs = new Form[size + 2];
			System.arraycopy(forms, 0, _fs, 0, size);
			forms = _fs;
		}
		forms[size++] = f;
		f._enter();
	}

	public static void closeForm(String formName) {
		for (byte i = (byte) (size - 1); i >= 0; i--) {
			if (forms[i].name.equals(formName)) {
				_close(i);
				break;
			}
		}
	}

	public static void closeForm(int id) {
		for (byte i = (byte) (size - 1); i >= 0; i--) {
			if (forms[i].id == id) {
				_close(i);
				break;
			}
		}
	}

	private static void _close(int idx) {
		if (idx < size) {
			synchronized (forms) {
				while (size > idx) {
					Form f = forms[--size];
					f.setValid(false);
					forms[size] = null;
					f.dispose();
				}
			}
			// idx now points at the form left on top, if any, which takes input back through
			// _enter().
			if (--idx >= 0) {
				forms[idx]._enter();
				forms[idx].resume();
			}
		}
	}

	public static int exist(String formname) {
		for (byte i = (byte) (size - 1); i >= 0; i--) {
			if (forms[i].name.equals(formname)) {
				return i;
			}
		}
		return -1;
	}

	public static Form findForm(byte id) {
		for (byte i = (byte) (size - 1); i >= 0; i--) {
			if (forms[i].id == id) {
				return forms[i];
			}
		}
		return null;
	}

	public static void draw(SpriteBatch g) {
		if (!loading) {
			synchronized (forms) {
				for (byte i = 0; i < size; i++) {
					if (forms[i].isValid()) {
						forms[i].paint(g, forms[i].x, forms[i].y);
					}
				}
			}
		} else {
			loaderui.paint(g, loaderui.x, loaderui.y);
		}
	}

	private static void _beforeAdd(Form f) {
		Form fm = forms[size - 1];
		// The form below stays drawn only when a message box opens over a form that is not one.
		if (!f.isMessageBox || fm.isMessageBox) {
			fm.setValid(false);
		}
		fm.pause();
	}

	public static Form _SYSTEM_loadform(final String classname, String formname) {
		Form f = loadForm(classname, formname);
		// Example: on an 800-wide screen, a 700-wide form counts as a message box, since 760 <
		// 800.
		f.setMessageBox((f.width + 60 < HualeConfig.CONF_SCREEN_WIDTH)
				|| (f.height + 60 < HualeConfig.CONF_SCREEN_HEIGHT));
		return f;
	}

	public static Form loadForm(final String classname,
			String formname) {
		Form f;
		if (classname == null) {
			f = (Form)Component.parseXml(formname);
		}else{
			f=(Form)Component.parseXml(Component.customComponent(null, classname), formname);
		}
		return f;
	}

	public static void onBackPressed() {
		if (size - 1 >= 0) {
			forms[size - 1].back();
		}
	}
}
