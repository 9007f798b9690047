/*
 * Starts the real activity under Robolectric, sends click code 23 to the installed game script and
 * checks MixAd's log for an opened interstitial, then re-runs create with the shortcut flag on and
 * looks for the launcher's shortcut broadcast.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.TelvoNo.mix.ae.MixAd;
import com.evnenex.Sniper.app.Player;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.ui.Form;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PluginStartTest
{
	@Test
	public void theGamesInterstitialReachesMixAdAndTheShortcutFlagMakesAShortcut()
	{
		SniperActivity a = Robolectric.buildActivity(SniperActivity.class).setup().get();
		// Shared static flags are set before the click so the result does not depend on earlier
		// tests.
		Player.hasReward = false;
		SoundManager.soundOn = false;
		Huale.script.onClick(new Component(new Form(null)), (byte) 23);
		// Runs the work posted to the main looper, so anything the click posted has run before the
		// log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> log = ShadowLog.getLogsForTag(MixAd.tag).stream().map(l -> l.msg).collect(Collectors.toList());
		assertTrue(log.toString(), log.containsAll(List.of("setup admob completed", "interstitial onAdOpened")));

		assertFalse(Huale.has(Huale.STATE_CREATE_SHORTCUT));
		// The flag is static, so it is set only around this create call and cleared straight
		// after.
		Huale.enable(Huale.STATE_CREATE_SHORTCUT);
		a.create();
		Huale.disable(Huale.STATE_CREATE_SHORTCUT);
		assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
	}
}
