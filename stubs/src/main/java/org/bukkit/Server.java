// Stand-in game server with an economy: loads the plug-ins, then plays one player from its console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Map<String, PluginCommand> commands = new HashMap<>();
	private Map<Method, Listener> handlers = new LinkedHashMap<>();
	private Map<Class<?>, Object> providers = new HashMap<>();
	private Map<String, Double> balances = new HashMap<>();
	private Player player = new Player("Steve");
	private CommandSender console = new CommandSender("console");

	public static void main(String[] args) throws Exception {
		new Server(new File(".")).run(new Scanner(System.in));
	}

	/**
	 * Enables a plug-in for every plugin.yml its loader finds, class path included, where Bukkit
	 * reads plugin.yml only from jars in the plugins folder.
	 */
	public Server(File folder) throws Exception {
		providers.put(Economy.class, new Economy() {
			@Override
			public boolean has(String playerName, double amount) {
				return balances.getOrDefault(playerName, 0.0) >= amount;
			}

			@Override
			public void withdrawPlayer(String playerName, double amount) {
				balances.merge(playerName, -amount, Double::sum);
			}
		});
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		List<URL> jars = new ArrayList<>();
		for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
			jars.add(jar.toURI().toURL());
		}
		ClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), getClass().getClassLoader());
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			Map<String, Object> description;
			try (InputStream in = url.openStream()) {
				description = new Yaml().load(in);
			}
			((Map<String, Map<String, String>>) description.get("commands")).forEach((label, properties) -> {
				commands.put(label, new PluginCommand());
				commands.get(label).usage = properties.get("usage");
			});
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
			plugin.server = this;
			plugin.dataFolder = new File(plugins, (String) description.get("name"));
			plugin.onEnable();
			System.out.println("Enabled " + description.get("name"));
		}
	}

	// The server is its own plugin and services manager.
	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void callEvent(Event event) {
		// Runs every matching handler in registration order, with no priorities, and only prints
		// the cause of an exception a handler throws.
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					System.out.println(e.getCause());
				}
			}
		});
	}

	public <T> T load(Class<T> service) {
		return service.cast(providers.get(service));
	}

	public void run(Scanner input) {
		while (input.hasNextLine()) {
			try {
				play(input.nextLine().trim());
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Each script word sets the player's state, fires one event at the block targeted before the
	 * line, or, with a leading slash, runs a player command.
	 */
	private void play(String line) {
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		Block block = player.target;
		Event event = null;
		switch (words[0]) {
		case "perm": player.permissions.addAll(Arrays.asList(rest.split(" +"))); break;
		case "hold": player.hand = new ItemStack(Material.valueOf(rest)); break;
		case "level": player.setLevel(Integer.parseInt(rest)); break;
		case "money": balances.put(player.getName(), Double.valueOf(rest)); break;
		case "block": player.target = new Block(Material.valueOf(rest)); break;
		case "console": command(console, rest); break;
		case "right":
		case "left": event = new PlayerInteractEvent(player, Action.valueOf(words[0].toUpperCase() + "_CLICK_BLOCK"), block); break;
		case "sign": event = new SignChangeEvent(block, player, Arrays.copyOf((rest + "|||").split("\\|", -1), 4)); break;
		case "break": event = new BlockBreakEvent(block, player); break;
		case "show":
			System.out.println("block " + block.type + (block.type == Material.SIGN ? " " + String.join("|", block.lines) : "") + ", hand "
					+ player.hand.getType() + " " + player.hand.getEnchantments() + ", level " + player.getLevel() + ", balance "
					+ balances.getOrDefault(player.getName(), 0.0));
			break;
		default:
			if (words[0].startsWith("/")) {
				command(player, line.substring(1));
			}
		}
		if (event != null) {
			callEvent(event);
			if (event.isCancelled()) {
				return;
			} else if (event instanceof SignChangeEvent) {
				block.lines = ((SignChangeEvent) event).lines;
			} else if (event instanceof BlockBreakEvent) {
				block.breakNaturally();
			}
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" +");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}
}
