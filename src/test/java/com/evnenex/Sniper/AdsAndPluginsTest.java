/*
 * Starts the device, taps into the menu, then pauses and resumes it. The test checks the toasts
 * and the dialog line in their order, and that no shortcut broadcast shows up.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdsAndPluginsTest
{
	@Test
	public void hooksAndAdCallsReachHualeFacade() throws Exception
	{
		String out = DeviceRun.run(DeviceRun.storage(), "wait 5000", "tap 400 230", "wait 1000", "pause", "dialog continue",
				"resume");
		assertTrue(out, out.contains("toast: Huale Sdk Initialize.\ntoast: Show Start Interstitial Ad\n"));
		// The banner is requested only after the achievement form appears.
		assertTrue(out, out.indexOf("form achievement id=1") < out.indexOf("toast: Show Banner Ad at MIDDLE_BOTTOM"));
		assertTrue(out, out.contains("toast: onPause\ntoast: onStop\ndialog: CONTINUE ADS | ad content! | continue\n"));
		assertTrue(out, out.contains("toast: continue\ntoast: onStart\ntoast: onResume"));
		// Creating a shortcut would print INSTALL_SHORTCUT, so its absence means none was made.
		assertFalse(out, out.contains("INSTALL_SHORTCUT"));
	}
}
