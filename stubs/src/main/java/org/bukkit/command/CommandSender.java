// Stand-in for Bukkit's CommandSender; its defaults serve the console.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	default void sendMessage(String message) {
		System.out.println("[to " + getName() + "] " + message);
	}

	default boolean hasPermission(String node) {
		return true;
	}
}
