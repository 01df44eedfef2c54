// Stand-in for the net.crytec GUI library's InventoryProvider: fills a SmartInventory's contents.
package net.crytec.api.smartInv.content;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface InventoryProvider {

  void init(Player player, InventoryContents contents);

  /** Opens the same screen again, freshly filled, so that it shows the new state. */
  default void reOpen(Player player, InventoryContents contents) {
    contents.inventory().open(player);
  }
}
