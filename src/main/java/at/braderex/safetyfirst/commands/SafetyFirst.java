/*
 * Handles the /safetyfirst command for senders holding sf.*, branching on the number of arguments:
 * none prints plugin info, a single "help" lists the subcommands, and two run eliminate, test or
 * getdata against a named player. Eliminate fills three console commands from the plugin config
 * with the player's name and dispatches them. Test broadcasts a fake op message and adds an online
 * player to the shared list in Main.m, which PlayerCommandPreProcessListener watches.
 * Main.onEnable must set Main.m before any of this runs.
 */
package at.braderex.safetyfirst.commands;

import at.braderex.safetyfirst.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SafetyFirst implements CommandExecutor {

	/**
	 * Every path returns false, including successful ones; in Bukkit that also makes the server
	 * show the command's usage text.
	 */
	public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("safetyfirst")) {
			if (p.hasPermission("sf.*")) {
				if (args.length == 0) {
					p.sendMessage(Main.m.prefix + "This plugin is from ExampleAuthor!");
					p.sendMessage(Main.m.prefix + "YouTube: https://www.youtube.example/channel/example");
					p.sendMessage(Main.m.prefix + "Commands: /sf help");
				} else if (args.length == 1) {
					// A single argument other than "help" gets no reply at all.
					if (args[0].equalsIgnoreCase("help")) {
						p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
						p.sendMessage(" §7» §c/sf eliminate/ele <Name>");
						p.sendMessage(" §7» §c/sf test <Name>");
						p.sendMessage(" §7» §c/sf getdata <Name>");
						p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("eliminate") || args[0].equalsIgnoreCase("ele")) {
						OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
						
						// Each config template has {Player} swapped for the target name, e.g. a
						// value "deop {Player}" with target Bob becomes "deop Bob".
						String groupcommand = Main.m.getConfig().getString("SafetyFirst.EliminateCommandGroup").replace("{Player}", target.getName());
						String usercommand = Main.m.getConfig().getString("SafetyFirst.EliminateCommandUser").replace("{Player}", target.getName());
						String deopcommand = Main.m.getConfig().getString("SafetyFirst.EliminateCommandOP").replace("{Player}", target.getName());
						
						
						// Runs as the console so the commands work whatever the sender's own
						// rights; they go in the order group, user, op.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), groupcommand);
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), usercommand);
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), deopcommand);
						
						p.sendMessage(Main.m.prefix + "Eliminateing player §b" + target.getName());
					} else if (args[0].equalsIgnoreCase("test")) {
						// Only matches online players; getPlayer gives null otherwise, hence the
						// check below.
						Player target = Bukkit.getPlayer(args[1]);
						// Target must be online
						if (target == null) {
							p.sendMessage(Main.m.error);
							return false;
						}
						// Tells everyone the target was opped, but nothing is granted; the player
						// is only recorded in testPlayer.
						Bukkit.broadcastMessage("§7[Server: Opped " + target.getName() + "]");
						// No duplicate check, so testing the same player twice stores the player
						// twice.
						Main.m.testPlayer.add(target);
						p.sendMessage(Main.m.prefix + "Testing §b" + target.getName());
						p.sendMessage(Main.m.prefix + "Ps.: It's fake Op!");
					} else if (args[0].equalsIgnoreCase("getdata")) {
						OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
						
						// The four branches cover every online/op combination and differ only in
						// the two status lines.
						if (target.isOnline() && target.isOp()) {
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
							p.sendMessage(" §7» §cPlayer: §b" + target.getName());
							p.sendMessage(" §7» §cUUID: §b" + target.getUniqueId().toString());
							p.sendMessage(" §7» §cOnline: §atrue");
							p.sendMessage(" §7» §cOp: §atrue");
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");							
						} else if (target.isOnline() && !target.isOp()) {
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
							p.sendMessage(" §7» §cPlayer: §b" + target.getName());
							p.sendMessage(" §7» §cUUID: §b" + target.getUniqueId().toString());
							p.sendMessage(" §7» §cOnline: §atrue");
							p.sendMessage(" §7» §cOp: §4false");
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
						} else if (!target.isOnline() && !target.isOp()) {
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
							p.sendMessage(" §7» §cPlayer: §b" + target.getName());
							p.sendMessage(" §7» §cUUID: §b" + target.getUniqueId().toString());
							p.sendMessage(" §7» §cOnline: §4false");
							p.sendMessage(" §7» §cOp: §4false");
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
						} else if (!target.isOnline() && target.isOp()) {
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
							p.sendMessage(" §7» §cPlayer: §b" + target.getName());
							p.sendMessage(" §7» §cUUID: §b" + target.getUniqueId().toString());
							p.sendMessage(" §7» §cOnline: §4false");
							p.sendMessage(" §7» §cOp: §atrue");
							p.sendMessage("§7[]§8==========§7[§cSafetyFirst§7]§8==========§7[]");
						}
					}
				} else if (args.length >= 3) {
						p.sendMessage(Main.m.error);
				}
			} else {
				p.sendMessage(Main.m.noperm);
			}
		}	
		return false;
	}

}
