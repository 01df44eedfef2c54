// Stand-in for Bukkit's PlayerInventory: slot 0 is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

  public PlayerInventory() {
    super(InventoryType.PLAYER, 36, "Inventory");
  }

  /**
   * Fixed at slot 0, not the selected hotbar slot.
   */
  public ItemStack getItemInMainHand() {
    return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
  }

  public void setItemInMainHand(ItemStack item) {
    setItem(0, item);
  }
}
