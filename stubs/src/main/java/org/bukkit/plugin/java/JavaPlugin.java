// Stand-in for Bukkit's JavaPlugin: its commands and config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private FileConfiguration config;

	public final void init(File dataFolder) throws IOException {
		config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Bukkit logs a failed save; here the UncheckedIOException reaches the caller.
	 */
	public void saveConfig() {
		config.save();
	}
}
