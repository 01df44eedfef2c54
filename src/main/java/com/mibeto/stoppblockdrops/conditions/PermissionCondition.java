/*
 * Defines a drop condition that passes when the player holds a configurable permission node. The
 * node starts empty and is edited through an anvil text prompt opened from the condition's
 * inventory icon. It is stored under a "Permission" section with a single "value" key, which load
 * reads back. Right-clicking the icon removes the condition from the drop container instead.
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.UtilPlayer;
import net.crytec.api.util.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PermissionCondition extends BaseCondition {

  public PermissionCondition() {
    super("Permission");
  }

  private final AdvancedBlockDrops plugin;
  private String permission;

  {
    // Runs on every construction, after the super constructor, so each new instance gets the
    // plugin handle and an empty node.
    plugin = AdvancedBlockDrops.getInstance();
    permission = "";
  }

  @Override
  public boolean test(Player player) {
    return player.hasPermission(permission);
  }

  @Override
  public String getValue() {
    return this.permission;
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer dropContainer, Player player) {
    ItemStack item = new ItemBuilder(Material.PAPER)
        .name(plugin.getLanguage("Condition.Permission.Name") + this.getValue())
        .lore("")
        .lore(plugin.getLanguage("Condition.Permission.LeftClick"))
        .lore(plugin.getLanguage("Condition.Permission.RightClick"))
        .build();

    // Only a right click removes the condition; every other click type, including shift-left, goes
    // to the edit branch.
    return ClickableItem.of(item, event -> {
      if (event.isRightClick()) {
        // Removes by this condition's class rather than by instance, then reopens the editor so
        // the list shows the change.
        dropContainer.getDropConditions().remove(this.getClass());
        dropContainer.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75f, 0.7f);
      } else {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);

        // The prompt is prefilled with the current node, and any reply text is taken as the new
        // node exactly as typed.
        new AnvilGUI(this.plugin, player, this.permission, (anvilPlayer, reply) -> {
          this.permission = reply;
          UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
          // The second guitar note plays five ticks after the first, and the editor is reopened
          // one tick later, after the callback has returned.
          Bukkit.getScheduler().runTaskLater(plugin, () -> {
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1);
          }, 5);
          Bukkit.getScheduler().runTaskLater(plugin, () -> {
            dropContainer.openConditionEditor(player);
          }, 1L);
          return null;
        });
      }
    });
  }

  @Override
  public void save(ConfigurationSection parent) {
    // load expects to receive this "Permission" section itself, not the parent passed here.
    ConfigurationSection mainSection = parent.createSection("Permission");
    mainSection.set("value", this.permission);
  }

  @Override
  public void load(ConfigurationSection mainSection) {
    this.permission = mainSection.getString("value");
  }

}
