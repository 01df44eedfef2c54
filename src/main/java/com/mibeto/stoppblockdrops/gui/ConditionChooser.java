/*
 * Builds a menu that lets a player attach one of seven drop-condition types to a DropContainer.
 * Each type gets its own icon, added to the next free slot in a fixed order. Clicking an icon
 * stores a new default instance of that condition in the container's condition collection, under
 * the condition's class, and then opens the container's condition editor. A barrier in the
 * bottom-right slot returns the player to the container's edit view without adding anything.
 */
package com.mibeto.stoppblockdrops.gui;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;
import com.mibeto.stoppblockdrops.conditions.BiomeCondition;
import com.mibeto.stoppblockdrops.conditions.ChanceCondition;
import com.mibeto.stoppblockdrops.conditions.EnchantmentCondition;
import com.mibeto.stoppblockdrops.conditions.HeightCondition;
import com.mibeto.stoppblockdrops.conditions.PermissionCondition;
import com.mibeto.stoppblockdrops.conditions.PlayerLevelCondition;
import com.mibeto.stoppblockdrops.conditions.TimeCondition;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.smartInv.content.InventoryContents;
import net.crytec.api.smartInv.content.InventoryProvider;
import net.crytec.api.smartInv.content.SlotPos;
import net.crytec.api.util.UtilPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class ConditionChooser implements InventoryProvider {

  /**
   * The container whose conditions are edited. Every button writes to it or reopens one of its
   * views, so the menu keeps nothing besides this reference and the plugin handle.
   */
  private final DropContainer container;

  public ConditionChooser(DropContainer container) {
    this.container = container;
  }

  /**
   * Taken from the plugin singleton when the menu is constructed, and used only to look up
   * localized button names.
   */
  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();

  @Override
  public void init(Player player, InventoryContents contents) {
    // The condition is stored before openConditionEditor is called, so the editor already sees it.
    // Keying by class means that choosing Chance again puts a fresh default ChanceCondition under
    // the same key. The other six buttons follow this pattern with their own icon and condition
    // class.
    contents.add(ClickableItem.of(new ItemBuilder(Material.COOKIE).name(plugin.getLanguage("ConditionChooser.Chance")).build(), event -> {
      container.getDropConditions().put(ChanceCondition.class, new ChanceCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    contents.add(ClickableItem.of(new ItemBuilder(Material.ENCHANTED_BOOK).name(plugin.getLanguage("ConditionChooser.Enchantment")).build(), event -> {
      container.getDropConditions().put(EnchantmentCondition.class, new EnchantmentCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    contents.add(ClickableItem.of(new ItemBuilder(Material.GRASS_BLOCK).name(plugin.getLanguage("ConditionChooser.Biome")).build(), event -> {
      container.getDropConditions().put(BiomeCondition.class, new BiomeCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    contents.add(ClickableItem.of(new ItemBuilder(Material.CLOCK).name(plugin.getLanguage("ConditionChooser.Time")).build(), event -> {
      container.getDropConditions().put(TimeCondition.class, new TimeCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    contents.add(ClickableItem.of(new ItemBuilder(Material.PAPER).name(plugin.getLanguage("ConditionChooser.Permission")).build(), event -> {
      container.getDropConditions().put(PermissionCondition.class, new PermissionCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    contents.add(ClickableItem.of(new ItemBuilder(Material.OAK_LEAVES).name(plugin.getLanguage("ConditionChooser.Height")).build(), event -> {
      container.getDropConditions().put(HeightCondition.class, new HeightCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    contents.add(ClickableItem.of(new ItemBuilder(Material.EXPERIENCE_BOTTLE).name(plugin.getLanguage("ConditionChooser.PlayerLevel")).build(), event -> {
      container.getDropConditions().put(PlayerLevelCondition.class, new PlayerLevelCondition());
      container.openConditionEditor(player);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
    }));

    // The back button is placed at row 4, column 8 rather than added, so it stays in the same
    // corner no matter where the seven added icons land. It reopens the container's edit menu and
    // plays a lower-pitched click (0.7) than the add buttons (1.2).
    contents.set(SlotPos.of(4, 8),
        ClickableItem.of(new ItemBuilder(Material.BARRIER).name(plugin.getLanguage("InterfaceBack")).build(), event -> {
          container.openForEdit((Player) event.getWhoClicked());
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 0.7F);
        }));

  }
}
