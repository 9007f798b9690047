/*
 * Shows script text one page at a time, with pages split at blank lines. Each click of next
 * advances a page, or a click on the dialog itself when it has neither next nor skip. After the
 * last page, or on skip, it releases the waiting script, removes itself from root and disposes.
 */
package com.zalrovex.lib.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.base.ScriptMaster;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.Utils;

public class HualeDialog extends Component {
	public Component label, skip, next;
	public String[] contents = {};
	byte pointer;

	public HualeDialog(Component parent) {
		super(parent);
	}

	@Override
	public void initialize() {
		label = findByName("label");
		skip = findByName("skip");
		next = findByName("next");
		setTexture(HualeTexture.createAnimation("System", 5));
		// When ScriptMaster.waitingForClick is false, the dialog becomes clickable and valid here;
		// otherwise it stays as it was.
		if (!ScriptMaster.waitingForClick)
		{
			setClickable(true);
			setValid(true);
		}
		HLOnClickListener l = new HLOnClickListener() {
			@Override
			public boolean onClick(Component container, byte code, String... params) {
				onNext();
				return true;
			}
		};
		if (next == null && skip == null) {
			setOnClickListener(l);
		}
		if (next != null) {
			next.setClickable(true);
			next.setOnClickListener(l);
		}
		if (skip != null) {
			skip.setClickable(true);
			skip.setOnClickListener(new HLOnClickListener() {
				@Override
				public boolean onClick(Component container, byte code,
						String... params) {
					onSkip();
					return true;
				}
			});
		}
		label.setUserData(TextTexture.VALUE_TYPE_MULTI_LINE, true);
	}

	@Override
	public void paint(SpriteBatch g, float x, float y) {
		if (texture == null) {
			g.end();
			Huale.blendAlpha();
			Huale.renderer.begin(ShapeRenderer.ShapeType.Filled);
			Huale.renderer.setColor(0, 0, 0, 0.5f);
			Huale.renderer.rect(x, Utils.descar2screen(y, height()
					/ Huale.scaley), width() / Huale.scalex, height()
					/ Huale.scaley);
			Huale.renderer.end();
			g.begin();
		} else
			texture.paint(g, x, y);
		_paint_sons(g, x, y);
	}

	public void setText(String text) {
		label.setUserData(TextTexture.VALUE_TYPE_TEXT_WITHOUT_PARSE, text);
		// Text "A", a blank line, then "B" gives two pages, and the label starts on "A".
		contents = text.split("\n\n");
		pointer = 0;
		label.setUserData(TextTexture.VALUE_TYPE_TEXT_WITHOUT_PARSE, contents[pointer]);
	}

	public void onNext() {
		pointer++;
		// With two pages, the first click shows page index 1, and the second, at pointer 2, ends
		// the dialog through onSkip.
		if (pointer >= contents.length) {
			onSkip();
		} else {
			label.setUserData(TextTexture.VALUE_TYPE_TEXT_WITHOUT_PARSE, contents[pointer]);
		}
	}

	public void onSkip() {
		ScriptMaster.waitingForDialogClick = false;
		setValid(false);
		label.setUserData(TextTexture.VALUE_TYPE_RESET_FONT);
		// The script is notified only after the dialog is hidden and its label font reset.
		ScriptMaster.notifyScriptComplete(this);
		root.rmDisplayable(this);
		this.dispose();
	}
}
