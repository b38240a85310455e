/*
 * Plugin entry point: onEnable publishes the instance in the static field m, saves the default
 * config and registers the command executor and listener. Those classes read messages, config and
 * the test list through m.
 */
package at.braderex.safetyfirst.main;

import at.braderex.safetyfirst.commands.SafetyFirst;
import at.braderex.safetyfirst.listener.PlayerCommandPreProcessListener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main m;
	
	public String prefix = "§cSafetyFirst §7» ";
	/**
	 * Built from prefix when the object is created, so a later change to prefix does not reach
	 * these messages.
	 */
	public String error = prefix + "Error: Please contact an Admin!";
	public String noperm = prefix + "Error: You don't have permissions to do that!";
	
	/**
	 * The command's test subcommand adds to this list and the listener reads it.
	 */
	public ArrayList<Player> testPlayer = new ArrayList<Player>();
	
	
	public void onEnable() {
		System.out.println("[SafetyFirst] activated!");
		
		m = this;
		
		// Copies bundled default values into the config so the Eliminate command keys exist before
		// they are read.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		getCommand("safetyfirst").setExecutor(new SafetyFirst());
		Bukkit.getPluginManager().registerEvents(new PlayerCommandPreProcessListener(), this);	
		
	}
	
	public void onDisable() {
		System.out.println("[SafetyFirst] deactivated!");
	}
	
}
