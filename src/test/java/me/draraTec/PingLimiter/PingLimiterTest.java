/*
 * Runs the plugin in the stub server: each test writes or removes config.yml under target/plugins,
 * captures standard output, feeds the console a word script, and compares the printed text or the
 * saved file.
 */
package me.draraTec.PingLimiter;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.junit.Test;

public class PingLimiterTest {
	private final File plugins = new File("target/plugins"), config = new File(plugins, "PingLimiter/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * The buffer is never reset, so a second run in one test appends to what the first printed; a
	 * null yaml leaves no file, so the plugin's defaults are exercised.
	 */
	private String run(String yaml, String words) throws Exception {
		config.delete();
		config.getParentFile().mkdirs();
		if (yaml != null) Files.write(config.toPath(), yaml.getBytes());
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.start(plugins).console(new Scanner(words));
		return out.toString("UTF-8");
	}

	@Test public void enableAndDisable() throws Exception {
		run(null, "stop");
		assertEquals("Message: Your Ping Is To High!.\nMaxPing: 400\nScheduleCheck: true\nPlayerPingback: true\nPlayerScanTimer: 450\n", new String(Files.readAllBytes(config.toPath())));
		String yaml = "MaxPing: 100\nScheduleCheck: true\nPlayerPingback: false\n";
		run(yaml, "join A 150 -\ntick 1\njoin B 150 -\nstop");
		Bukkit.getServer().tick(450);
		assertEquals(yaml, new String(Files.readAllBytes(config.toPath())));
		assertEquals("A joined the game.\nA was kicked: Your Ping Is To High!\nB joined the game.\n", out.toString("UTF-8"));
	}

	@Test public void kickOverMaxPing() throws Exception {
		// P at exactly 400 stays and is kicked only by the tick after lagging, while exempt E
		// survives; J, joining at 401, is kicked with no join line; M's move kicks at once, but
		// C's chat kick waits for the final tick, so it prints last.
		assertEquals("E joined the game.\nP joined the game.\nP was kicked: \u00a74Bye\nC joined the game.\nJ was kicked: \u00a74Bye\nM joined the game.\nM was kicked: \u00a74Bye\nC was kicked: \u00a74Bye\n",
				run("Message: '&4Bye'\nScheduleCheck: true\n", "join E 0 PingLimiter.Exempt\njoin P 400 -\nlag E 401\nlag P 401\ntick 1\nmove E\nchat E\njoin C 0 -\nlag C 401\nchat C\njoin J 401 -\njoin M 0 -\nlag M 401\nmove M\ntick 1"));
	}

	@Test public void pingCommand() throws Exception {
		assertEquals("S joined the game.\nT joined the game.\n[S] \u00a7aYour ping is: \u00a7c120ms\n\u00a7aT's ping is: \u00a7c30ms\n[T] \u00a7cYou do not have permission to perform this action..\n\u00a7cPlayer not found.\n\u00a7aYour ping is: \u00a7c0ms\n",
				run(null, "join S 120 PingLimiter.ping\njoin T 30 -\nas S ping\nping T\nas T ping\nping X\nping\n"));
	}
}
