// Stand-in for the net.crytec GUI library's ClickableItem: an icon and what a click on it does.
package net.crytec.api.smartInv;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ClickableItem {

  private final ItemStack item;
  private final Consumer<InventoryClickEvent> action;

  private ClickableItem(ItemStack item, Consumer<InventoryClickEvent> action) {
    this.item = item;
    this.action = action;
  }

  public static ClickableItem of(ItemStack item, Consumer<InventoryClickEvent> action) {
    return new ClickableItem(item, action);
  }

  public ItemStack getItem() {
    return item;
  }

  public void run(InventoryClickEvent event) {
    action.accept(event);
  }
}
