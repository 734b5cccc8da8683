// Stand-in of the Bukkit API: a sender that is not a player is the console, which holds every permission.
package org.bukkit.command;

public class CommandSender {
	private String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
