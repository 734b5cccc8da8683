/*
 * Loads the plugin through its plugin.yml into the scripted server, rooted in a fresh temporary
 * folder for each test, and checks what the console prints. Each script line sets the player's
 * state, fires an event or runs a command, and each expected string holds fragments that must
 * appear in that order.
 */
package de.pelnevia.enchantsigns;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnchantSignsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Plays the script on a stand-in server, which must print the expected lines in order.
	void assertPlays(String expected, String script) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		new Server(folder.getRoot()).run(new Scanner(script));
		System.setOut(out);
		String printed = bytes.toString();
		// Each fragment is searched for from where the previous one matched, so order counts; a
		// miss gives -1 and the failure message shows all the output.
		int at = 0;
		for (String line : expected.split("\n")) {
			at = printed.indexOf(line, at);
			assertTrue(printed, at >= 0);
		}
	}

	@Test
	public void startEnablesThePluginAndItsCommand() throws Exception {
		assertPlays("Enabled EnchantSigns\npermission to create", "/es");
		assertTrue(new File(folder.getRoot(), "plugins/EnchantSigns/config.yml").exists());
	}

	@Test
	public void commandWritesTheSignForPlayersLookingAtOne() throws Exception {
		assertPlays("be a player\nlook on a sign\n/es <enchantment> <level> <price|levels> <amount>\nSIGN Sharpness|3|Levels:|5,",
				"console es\nblock STONE\nperm es.create\n/es sharpness 3 levels 5\n/es sharpness 3\nblock SIGN\n/es sharpness 3 levels 5\nshow");
	}

	@Test
	public void signWrittenByHandNeedsPermissionAndAnEnchantment() throws Exception {
		assertPlays("permission to create\nblock AIR\nSIGN Hello||x|,\nsuccessfully created\nSIGN Smite|1|Levels:|2",
				"block SIGN\nsign Smite|1|Levels:|2\nshow\nblock SIGN\nsign Hello||x\nshow\nperm es.create\nsign Smite|1|Levels:|2\nshow");
	}

	@Test
	public void breakingTheSignNeedsPermission() throws Exception {
		// Without es.destroy the break is expected to be cancelled so the sign stays; once
		// es.destroy is granted the block becomes air.
		assertPlays("allowed to destroy\nSIGN Smite\nblock AIR", "perm es.create\nblock SIGN\nsign Smite|1|Levels:|2\nbreak\nshow\nperm es.destroy\nbreak\nshow");
	}

	@Test
	public void clickingEnchantsTheItemInHandForLevelsOrMoney() throws Exception {
		// Worked costs: 5 levels taken from level 7 leave level 2, and a price of 10 paid from a
		// balance of 15 leaves 5.0.
		assertPlays("permission to use\nPlease select\nlevel is too low\nDIAMOND_SWORD {DAMAGE_ALL=3}, level 2,\nUnvalid Number\nSIGN Smite|x\nUnvalid Number\nenough money\nBOW {ARROW_DAMAGE=2}, level 2, balance 5.0",
				"perm es.create\nblock SIGN\n/es sharpness 3 levels 5\nright\nperm es.use\nright\nhold DIAMOND_SWORD\nright\nlevel 7\nright\nshow\n"
				+ "/es smite x levels 2\nright\nshow\n/es smite 1 price x\nright\n/es power 2 price 10\nhold BOW\nright\nmoney 15\nleft\nshow");
		// The second server in this folder keeps the edited config, since the default is copied
		// only when no file exists, so Use Vault is false and paying money is expected to be
		// refused.
		Files.writeString(folder.getRoot().toPath().resolve("plugins/EnchantSigns/config.yml"), "Use Vault: false");
		assertPlays("not allowed on this server", "perm es.create es.use\nblock SIGN\n/es power 2 price 10\nhold BOW\nright");
	}
}
