/*
 * Chooses the language code used for localised asset paths such as actor/<lang>/. The raw lang
 * list is read once and lowercased. The device country is used if the list contains it, otherwise
 * the device language, otherwise the configured default.
 */
package com.zalrovex.lib.tool;

import com.badlogic.gdx.utils.StreamUtils;
import com.zalrovex.lib.HualeConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 
 *	Manager the languages and the readed files according language.
 */
public class LangManager {
	
	public static String lang(){
		if(langs==null){
			_readList();
		}
		String lang = Locale.getDefault().getCountry().toLowerCase();
		// langs is overwritten with the chosen code, so later calls match against that code rather
		// than the list; contains is a substring test, e.g. list "en,zh" and language "zh" give
		// "zh".
		if(lang.length() > 0 && langs.contains(lang))
			langs = lang;
		else {
			lang = Locale.getDefault().getLanguage().toLowerCase();
			if(langs.contains(lang))
				langs = lang;
			else
				langs = HualeConfig.CONF_DEFAULT_LANG;
		}
		return langs;
	}
	
	private static void _readList(){
		InputStream is = Utils.read("lang",Utils.FILE_TYPE_RAW).read();
		try {
			byte[] buffer = new byte[is.available()];  
			is.read(buffer);
			langs = new String(buffer).toLowerCase();
		} catch (IOException e) {
			e.printStackTrace();
			langs = HualeConfig.CONF_DEFAULT_LANG;
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}

	public static String langs;
}
