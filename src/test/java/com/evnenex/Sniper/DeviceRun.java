package com.evnenex.Sniper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the start command's device in a JVM of its own, as the README's start does, fed with the
 * protocol's lines; the storage folder is the test's, so a second run starts from what the first saved.
 */
public final class DeviceRun
{
	public static File storage() throws Exception
	{
		return Files.createTempDirectory("device-storage").toFile();
	}

	public static String run(File storage, String... lines) throws Exception
	{
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-opens", "java.base/java.io=ALL-UNNAMED", "-Drobolectric.usePreinstrumentedJars=false",
				"-Ddevice.storage=" + storage, "-cp", System.getProperty("java.class.path"),
				"org.junit.runner.JUnitCore", "com.ixvovia.gun.shoot.blood.device.Device")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try (OutputStream in = p.getOutputStream())
		{
			in.write((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream o = p.getInputStream())
		{
			o.transferTo(out);
		}
		p.waitFor();
		return out.toString(StandardCharsets.UTF_8);
	}
}
