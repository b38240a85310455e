// Stand-in for Bukkit's PlayerCommandPreprocessEvent: a command as typed, before it runs.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerCommandPreprocessEvent(Player getPlayer, String getMessage) {
}
