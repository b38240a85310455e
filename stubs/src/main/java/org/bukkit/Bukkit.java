// Stand-in for Bukkit and a Minecraft server: players, ops, commands, the start.
package org.bukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	static final Map<String, ServerPlayer> online = new LinkedHashMap<>();
	static final Set<String> ops = new HashSet<>();
	static final Map<String, Command> commands = new HashMap<>();
	static final PluginManager pluginManager = new PluginManager();
	static final CommandSender console = () -> "CONSOLE";

	static class ServerPlayer implements Player {
		final String name;
		final Set<String> nodes = new HashSet<>();

		ServerPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String node) {
			return nodes.contains(node) || isOp();
		}

		public boolean isOp() {
			return ops.contains(name.toLowerCase());
		}

		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public boolean isOnline() {
			return online.get(name.toLowerCase()) == this;
		}
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	/**
	 * Bukkit matches a name prefix here; this stub finds only the exact name, ignoring case.
	 */
	public static Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return online.getOrDefault(name.toLowerCase(), new ServerPlayer(name));
	}

	public static void broadcastMessage(String message) {
		getOnlinePlayers().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	/**
	 * Besides plugin commands, only op and deop take effect; any other line, such as the pex
	 * commands, is just printed, and console commands are echoed too, unlike Bukkit.
	 */
	public static void dispatchCommand(CommandSender sender, String line) {
		System.out.println(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Command command = getPluginCommand(words[0]);
		if (command != null) {
			command.execute(sender, words[0], args);
		} else if (args.length == 1 && words[0].equals("op")) {
			ops.add(args[0].toLowerCase());
		} else if (args.length == 1 && words[0].equals("deop")) {
			ops.remove(args[0].toLowerCase());
		}
	}

	public static JavaPlugin start(String... players) throws Exception {
		for (String arg : players) {
			String[] parts = arg.split(":");
			ServerPlayer player = new ServerPlayer(parts[0]);
			if (parts.length > 1) {
				player.nodes.addAll(Arrays.asList(parts[1].split(",")));
			}
			online.put(parts[0].toLowerCase(), player);
		}
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, properties) -> {
			Command command = new Command(name);
			commands.put(name.toLowerCase(), command);
			properties.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias.toLowerCase(), command));
		});
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Not part of Bukkit: a line "Name: /cmd" from an online player fires the preprocess event
	 * with "/cmd" before running it; any other line runs as the console.
	 */
	public static void type(String line) throws ReflectiveOperationException {
		int colon = line.indexOf(": /");
		Player player = colon > 0 ? getPlayer(line.substring(0, colon)) : null;
		if (player == null) {
			dispatchCommand(console, line);
		} else {
			pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line.substring(colon + 2)));
			dispatchCommand(player, line.substring(colon + 3));
		}
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = start(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			type(in.nextLine());
		}
		plugin.onDisable();
	}
}
