package com.zalrovex.lib.base;

import com.badlogic.gdx.Gdx;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.HualeLauncher;
import com.zalrovex.lib.tool.LangManager;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.tool.Tools;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.UIManager;

/**
 * Takes every click: the game's processClick sees it first, then the generic codes are done here.
 */
public abstract class HualeScript implements Script
{
	/** the clicked component */
	public static Component c;
	/** the form of the click */
	protected Form f;

	protected abstract boolean processClick(byte id, String[] data);

	@Override
	public boolean onClick(Component container, byte code, String... params)
	{
		c = container;
		f = (Form) container.root;
		processClick(code, params);
		switch (code)
		{
		case 1: // open form
			UIManager.openForm(null, params[0]);
			break;
		case 2: // open custom form: class, form
			UIManager.openForm(params[0], params[1]);
			break;
		case 3: // close form
			UIManager.closeForm(params[0]);
			break;
		case 4: // pause
			Huale.pauseGame();
			break;
		case 5: // exit
			Gdx.app.exit();
			break;
		case 6: // load form
			UIManager.loading(null, params[0], true);
			break;
		case 7: // close this form
			UIManager.closeForm(f.id);
			break;
		case 8: // quit
			HualeLauncher._listener.quit();
			break;
		case 9:
			toggleAudio();
			break;
		case 10:
			moreGame();
			break;
		case 11: // vote
			if (Huale.has(Huale.STATE_SHOW_VOTE))
				Tools.loadUrl(String.format(HualeConfig.URL_VOTE, LangManager.langs));
			break;
		}
		return true;
	}

	public void toggleAudio()
	{
		boolean on = !SoundManager.musicOn;
		SoundManager.setMusicOn(on);
		SoundManager.setSoundOn(on);
	}

	public void moreGame()
	{
		if (Huale.has(Huale.STATE_SHOW_MORE_GAME))
			HualeActivity.huale.moreGame();
	}
}
