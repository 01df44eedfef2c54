// Stand-in for the net.crytec GUI library's InventoryContents: the clickable items of one screen.
package net.crytec.api.smartInv.content;

import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.smartInv.SmartInventory;

public class InventoryContents {

  private final SmartInventory inventory;
  private final ClickableItem[] items;

  public InventoryContents(SmartInventory inventory, int size) {
    this.inventory = inventory;
    this.items = new ClickableItem[size];
  }

  public SmartInventory inventory() {
    return inventory;
  }

  public ClickableItem get(int slot) {
    return slot >= 0 && slot < items.length ? items[slot] : null;
  }

  public void set(SlotPos pos, ClickableItem item) {
    items[pos.getRow() * 9 + pos.getColumn()] = item;
  }

  /** Fills the first empty slot, left to right and top to bottom. */
  public void add(ClickableItem item) {
    for (int slot = 0; slot < items.length; slot++) {
      if (items[slot] == null) {
        items[slot] = item;
        return;
      }
    }
  }
}
