// Stand-in for the net.crytec library's AnvilGUI: an anvil prompt whose taken result goes to a function.
package net.crytec.api.util.anvilgui;

import java.util.function.BiFunction;

import net.crytec.api.itemstack.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class AnvilGUI implements Listener {

  private final Player player;
  private final BiFunction<Player, String, String> reply;
  private final Inventory inventory;

  /** Slot 0 holds the text; the anvil puts the typed text on the result in slot 2. */
  public AnvilGUI(JavaPlugin plugin, Player player, String text, BiFunction<Player, String, String> reply) {
    this.player = player;
    this.reply = reply;
    this.inventory = Bukkit.createInventory(player, InventoryType.ANVIL, "Anvil");
    inventory.setItem(0, new ItemBuilder(Material.PAPER).name(text).build());
    Bukkit.getPluginManager().registerEvents(this, plugin);
    player.openInventory(inventory);
  }

  @EventHandler
  public void onClick(InventoryClickEvent event) {
    if (event.getInventory() != inventory) {
      return;
    }
    event.setCancelled(true);
    ItemStack result = inventory.getItem(2);
    if (event.getSlot() == 2 && result != null && reply.apply(player, result.getItemMeta().getDisplayName()) == null) {
      player.closeInventory();
    }
  }
}
