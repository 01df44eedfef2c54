// Stand-in for PlaceholderAPI: resolves a few placeholders from the player, leaves other text as it is.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

  private PlaceholderAPI() {
  }

  public static String setPlaceholders(Player player, String text) {
    return text.replace("%player_name%", player.getName())
        .replace("%player_level%", String.valueOf(player.getLevel()))
        .replace("%player_world%", player.getWorld().getName());
  }
}
