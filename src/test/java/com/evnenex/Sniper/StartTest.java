/*
 * Starts a fresh run through the splash to the main menu and checks that the sound switch is
 * printed both before and after a tap.
 */
package com.evnenex.Sniper;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startsThroughSplashToTheMainMenuWithItsSwitches() throws Exception
	{
		String out = DeviceRun.run(DeviceRun.storage(), "wait 5000", "screen", "tap 648 432", "screen");
		assertTrue(out, out.indexOf("form splash id=21") < out.indexOf("form main id=13"));
		assertTrue(out, out.contains("play HualeButton x=290 y=116"));
		// Both frames must appear somewhere in the output; which came first is not checked.
		assertTrue(out, out.contains("sound HualeButton x=616 y=400 w=64 h=64 anim=UI:8 frame=0"));
		assertTrue(out, out.contains("sound HualeButton x=616 y=400 w=64 h=64 anim=UI:8 frame=1"));
	}
}
