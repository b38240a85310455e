/*
 * Alerts every online holder of sf.gettest or sf.* whenever a player in Main.m.testPlayer sends a
 * slash command, quoting the full command text.
 */
package at.braderex.safetyfirst.listener;

import at.braderex.safetyfirst.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreProcessListener implements Listener {
	
	@EventHandler
	public void onCommandPro(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		
			// The event message keeps its leading slash, so only command input passes this check.
			if (event.getMessage().startsWith("/")) {
			    if (Main.m.testPlayer.contains(p)) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						if (all.hasPermission("sf.gettest") || all.hasPermission("sf.*")) {
							all.sendMessage(Main.m.prefix + "The player §b" + p.getName() + " §7is using the command: §b" + event.getMessage());
							all.sendMessage(Main.m.prefix + "Ban the Player!");
						}
					}
				}
			}
	}
	
}
