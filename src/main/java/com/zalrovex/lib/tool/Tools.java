/*
 * Adds loadUrl to Utils, which opens a URL with an ACTION_VIEW intent started from
 * HualeActivity.huale.
 */
package com.zalrovex.lib.tool;

import android.content.Intent;
import android.net.Uri;

import com.zalrovex.lib.HualeActivity;

/**
 * getTextFile and isPointInRect are Utils'.
 */
public class Tools extends Utils {
	/** 用浏览器打开网址 */
	public static void loadUrl(String url) {
		HualeActivity.huale.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
