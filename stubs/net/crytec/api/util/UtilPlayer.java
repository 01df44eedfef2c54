// Stand-in for the net.crytec utility library's UtilPlayer.
package net.crytec.api.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public final class UtilPlayer {

  private UtilPlayer() {
  }

  public static void playSound(Player player, Sound sound, float volume, float pitch) {
    player.playSound(player.getLocation(), sound, volume, pitch);
  }
}
