/*
 * Saves the default config, fetches the economy service, then lets one Signs object handle both
 * the es command and the events.
 */
package de.pelnevia.enchantsigns;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class EnchantSigns extends JavaPlugin {
	Economy economy;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		economy = getServer().getServicesManager().load(Economy.class);
		Signs signs = new Signs(this);
		getCommand("es").setExecutor(signs);
		getServer().getPluginManager().registerEvents(signs, this);
	}
}
