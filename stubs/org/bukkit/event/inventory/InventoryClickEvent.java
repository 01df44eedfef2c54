// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the open screen.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

  private final Player whoClicked;
  private final Inventory inventory;
  private final int slot;
  private final ClickType click;

  public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, ClickType click) {
    this.whoClicked = whoClicked;
    this.inventory = inventory;
    this.slot = slot;
    this.click = click;
  }

  public Player getWhoClicked() {
    return whoClicked;
  }

  public Inventory getInventory() {
    return inventory;
  }

  /**
   * Same as getInventory here; in Bukkit it may be the player's own inventory, or null outside.
   */
  public Inventory getClickedInventory() {
    return inventory;
  }

  public int getSlot() {
    return slot;
  }

  public ClickType getClick() {
    return click;
  }

  public boolean isLeftClick() {
    return click.isLeftClick();
  }

  public boolean isRightClick() {
    return click.isRightClick();
  }
}
