/*
 * Asks the launcher to add a home-screen shortcut. It broadcasts an INSTALL_SHORTCUT intent
 * carrying the configured name, an icon resource and a view intent for HualeConfig.SHORTCUT_URL.
 */
package com.zalrovex.lib.tool;

import android.content.Intent;
import android.net.Uri;

import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.R;

/**
 * 创建桌面快捷方式
 */
public class ShortCutManager {
	public static void createShortCut(HualeActivity activity) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, HualeConfig.SHORTCUT_NAME);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.shortcut));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(HualeConfig.SHORTCUT_URL)));
		// Fire-and-forget: no result from the launcher is awaited.
		activity.sendBroadcast(shortcut);
	}
}
