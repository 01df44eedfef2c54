/*
 * Fills placeholders in a line of text for a given player, optionally through PlaceholderAPI.
 */
package com.mibeto.stoppblockdrops.manager;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class PlaceholderParser {

  // whether PlaceholderAPI placeholders are applied
  private final boolean parse;

  public PlaceholderParser(boolean parse) {
    this.parse = parse;
  }

  public String parseString(String line, Player player) {
    if (!parse) {
      return line.replace("<player>", player.getName());
    }
    // PlaceholderAPI runs first, and <player> is replaced with the player's name in both modes.
    return PlaceholderAPI.setPlaceholders(player, line).replace("<player>", player.getName());
  }

}
