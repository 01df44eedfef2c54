// Stand-in for Bukkit's InventoryType, with each type's slot count.
package org.bukkit.event.inventory;

public enum InventoryType {
  CHEST(27),
  DISPENSER(9),
  ANVIL(3),
  PLAYER(36);

  private final int defaultSize;

  InventoryType(int defaultSize) {
    this.defaultSize = defaultSize;
  }

  public int getDefaultSize() {
    return defaultSize;
  }
}
