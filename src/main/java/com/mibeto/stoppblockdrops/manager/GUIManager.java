/*
 * Runs a small editor in a 3x3 dispenser inventory that lets a player change or remove the item of
 * one ItemDrop. openDropGui fills the nine slots with filler panes, the drop's item in the centre
 * and a back button, and records which drop the inventory belongs to. handleClick blocks every
 * top-inventory slot but the centre and closes the editor on the back button. handleClose then
 * saves the centre slot to the drop and reopens the parent's editor. The map from Inventory to
 * drop is the state that links the three.
 */
package com.mibeto.stoppblockdrops.manager;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.ItemDrop;
import com.google.common.collect.Maps;

import java.util.Map;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.util.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUIManager {

  /**
   * Static handle set by the most recent constructor call; it is null until one has run.
   */
  private static GUIManager instance;

  public static GUIManager get() {
    return instance;
  }

  private final AdvancedBlockDrops plugin;
  /**
   * Keyed by the Inventory object itself. An entry exists from opening until the delayed close
   * task removes it.
   */
  private final Map<Inventory, ItemDrop> openItemDropInventories;

  public GUIManager(AdvancedBlockDrops plugin) {
    instance = this;
    this.plugin = plugin;
    this.openItemDropInventories = Maps.newHashMap();
  }

  private final ItemStack filler = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).name("").build();

  private final ItemStack back() {
    return new ItemBuilder(Material.BARRIER).name(plugin.getLanguage("InterfaceBack")).build();
  }

  public void openDropGui(Player player, ItemDrop drop) {
    Inventory inv = Bukkit.createInventory(player, InventoryType.DISPENSER, plugin.getLanguage("EditDrop"));
    // Slot 4 is the centre of the 3x3 grid and slot 7 is the bottom middle.
    for (int slot = 0; slot < 9; slot++) {
      if (slot == 7) {
        inv.setItem(slot, back());
      } else if (slot == 4) {
        inv.setItem(slot, drop.getItem());
      } else {
        inv.setItem(slot, filler);
      }
    }
    openItemDropInventories.put(inv, drop);
    player.openInventory(inv);
  }

  public void handleClose(InventoryCloseEvent event) {
    if (!openItemDropInventories.containsKey(event.getInventory())) {
      return;
    }
    // Deferred by one tick so the parent editor opens only after the closing inventory has fully
    // closed.
    Bukkit.getScheduler().runTaskLater(plugin, () -> {
      Player player = (Player) event.getPlayer();
      ItemDrop drop = openItemDropInventories.get(event.getInventory());

      ItemStack middle = event.getInventory().getItem(4);
      // An empty centre slot means the player took the item out, and that deletes the drop from
      // its parent.
      if (middle == null || middle.getType().equals(Material.AIR)) {
        drop.getParent().removeDrop(drop);
      } else {
        drop.setItem(middle);
      }
      drop.getParent().openForEdit(player);
      openItemDropInventories.remove(event.getInventory());
    }, 1);
  }

  public void handleClick(InventoryClickEvent event) {
    if (!openItemDropInventories.containsKey(event.getInventory())) {
      return;
    }
    Player player = (Player) event.getWhoClicked();
    if (event.getClickedInventory() != null && !event.getClickedInventory().getType().equals(InventoryType.PLAYER)) {

      // Only the centre slot stays editable, so the panes and the back button cannot be taken.
      if (event.getSlot() != 4) {
        event.setCancelled(true);
      }

      if (event.getSlot() == 7) {
        // Closing triggers handleClose, so leaving through the back button also saves the centre
        // item.
        player.closeInventory();
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
      }
    }
  }

}
