// Stand-in for Bukkit's Inventory: a titled row of slots of one type.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

  private final InventoryType type;
  private final ItemStack[] items;
  private final String title;

  public Inventory(InventoryType type, int size, String title) {
    this.type = type;
    this.items = new ItemStack[size];
    this.title = title;
  }

  public InventoryType getType() {
    return type;
  }

  public int getSize() {
    return items.length;
  }

  public String getTitle() {
    return title;
  }

  public ItemStack getItem(int slot) {
    return items[slot];
  }

  /**
   * Stores the given stack itself, while Bukkit's server stores a copy.
   */
  public void setItem(int slot, ItemStack item) {
    items[slot] = item;
  }
}
