// Stand-in for the net.crytec GUI library's SmartInventory: a chest screen filled by a provider,
// whose clicks are cancelled and run the clicked slot's item.
package net.crytec.api.smartInv;

import java.util.Map;
import java.util.WeakHashMap;

import net.crytec.api.smartInv.content.InventoryContents;
import net.crytec.api.smartInv.content.InventoryProvider;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class SmartInventory {

  private static final Map<Inventory, InventoryContents> OPEN = new WeakHashMap<>();
  private static final Listener CLICKS = new Listener() {
    @EventHandler
    public void onClick(InventoryClickEvent event) {
      InventoryContents contents = OPEN.get(event.getInventory());
      if (contents == null) {
        return;
      }
      event.setCancelled(true);
      ClickableItem item = contents.get(event.getSlot());
      if (item != null) {
        item.run(event);
      }
    }
  };

  private final int rows;
  private final String title;
  private final InventoryProvider provider;

  private SmartInventory(int rows, String title, InventoryProvider provider) {
    this.rows = rows;
    this.title = title;
    this.provider = provider;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void open(Player player) {
    InventoryContents contents = new InventoryContents(this, rows * 9);
    // Only init fills the screen, once at opening; SmartInvs also calls the provider's update
    // every tick while a screen is open, which never happens here.
    provider.init(player, contents);
    Inventory inventory = Bukkit.createInventory(player, rows * 9, title);
    for (int slot = 0; slot < rows * 9; slot++) {
      if (contents.get(slot) != null) {
        inventory.setItem(slot, contents.get(slot).getItem());
      }
    }
    OPEN.put(inventory, contents);
    Bukkit.getPluginManager().registerEvents(CLICKS, null);
    player.openInventory(inventory);
  }

  public static class Builder {

    private int rows;
    private String title;
    private InventoryProvider provider;

    public Builder size(int rows) {
      this.rows = rows;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder provider(InventoryProvider provider) {
      this.provider = provider;
      return this;
    }

    public SmartInventory build() {
      return new SmartInventory(rows, title, provider);
    }
  }
}
