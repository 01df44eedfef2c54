// Stand-in for Bukkit's static facade over the one running server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

  private static Server server;

  private Bukkit() {
  }

  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static Server getServer() {
    return server;
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  /**
   * Both factories ignore the holder, whereas a Bukkit inventory keeps it as its holder.
   */
  public static Inventory createInventory(Player holder, InventoryType type, String title) {
    return new Inventory(type, type.getDefaultSize(), title);
  }

  public static Inventory createInventory(Player holder, int size, String title) {
    return new Inventory(InventoryType.CHEST, size, title);
  }
}
