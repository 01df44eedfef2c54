/*
 * Passes when the item in the player's main hand carries a chosen enchantment at or above a
 * minimum level, defaulting to LOOT_BONUS_BLOCKS at level 1. The editor icon splits by click.
 * Left-click prompts for the level through an anvil, middle-click prompts for the enchantment's
 * name, and right-click removes the condition. Both prompts reopen the condition editor
 * afterwards, whether or not the reply was accepted. save writes the level under "value_1" and the
 * enchantment name under "value_2", and load reads them back.
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.RomanNumsUtil;
import net.crytec.api.util.UtilMath;
import net.crytec.api.util.UtilPlayer;
import net.crytec.api.util.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class EnchantmentCondition extends BaseCondition {

  public EnchantmentCondition() {
    super("Enchantment");
  }

  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();
  private Enchantment ench = Enchantment.LOOT_BONUS_BLOCKS;
  private int lvl = 1;

  @Override
  public boolean test(Player player) {
    final ItemStack item = player.getInventory().getItemInMainHand();
    // Items without meta or without any enchantment fail at once. Otherwise getEnchantLevel gives
    // 0 for an absent enchantment, so with level 1 an item whose only enchantment is something
    // else fails, while one with LOOT_BONUS_BLOCKS at 3 passes (3 >= 1). A level of 0 or below
    // lets any enchanted item pass.
    if (item.hasItemMeta() && item.getItemMeta().hasEnchants()) {
      if (item.getItemMeta().getEnchantLevel(this.ench) >= this.lvl) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String getValue() {
    // The level is rendered in Roman numerals, so level 3 shows as "III".
    return this.ench.getName() + " " + RomanNumsUtil.toRoman(this.lvl);
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer container, Player player) {
    final ItemStack item = new ItemBuilder(Material.ENCHANTED_BOOK)
        .name(this.plugin.getLanguage("Condition.Enchantment.Name") + getValue())
        .lore("")
        .lore(this.plugin.getLanguage("Condition.Enchantment.LeftClick"))
        .lore(this.plugin.getLanguage("Condition.Enchantment.MiddleClick"))
        .lore(this.plugin.getLanguage("Condition.Enchantment.RightClick"))
        .build();

    return ClickableItem.of(item, event -> {
      // isRightClick and isLeftClick also cover their shift variants, so only a middle click
      // reaches the last branch.
      if (event.isRightClick()) {
        container.getDropConditions().remove(this.getClass());
        container.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.BLOCK_ANVIL_BREAK, 0.75f, 0.7f);
      } else if (event.isLeftClick()) {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);
        new AnvilGUI(this.plugin, player, this.lvl + "", (anvilPlayer, reply) -> {
          if (UtilMath.isInt(reply)) {
            // Any integer is accepted, including zero or negative levels.
            this.lvl = Integer.parseInt(reply);

            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
          } else {
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f), 5L);
            player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("Condition.Enchantment.Error_01"));
          }
          Bukkit.getScheduler().runTaskLater(this.plugin, () -> container.openConditionEditor(player), 1L);
          return null;
        });
      } else if (event.getClick().equals(ClickType.MIDDLE)) {
        new AnvilGUI(this.plugin, player, this.ench.toString(), (anvilPlayer, reply) -> {
          // Lookup goes by the Bukkit enchantment name, the same form save writes. A reply that
          // names no enchantment leaves the current one unchanged and sends Error_02.
          final Enchantment e = Enchantment.getByName(reply);
          if (e != null) {
            this.ench = e;

            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
          } else {
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("Condition.Enchantment.Error_02"));
          }
          Bukkit.getScheduler().runTaskLater(this.plugin, () -> container.openConditionEditor(player), 1L);
          return null;
        });
      }
    });
  }

  @Override
  public void save(ConfigurationSection config) {
    final ConfigurationSection mainSection = config.createSection("Enchantment");
    mainSection.set("value_1", this.lvl);
    mainSection.set("value_2", this.ench.getName());
  }

  @Override
  public void load(ConfigurationSection config) {
    // A missing "value_1" falls back to level 1.
    this.lvl = config.getInt("value_1", 1);
    // A missing or unknown stored name keeps the default enchantment.
    final Enchantment e = Enchantment.getByName(config.getString("value_2"));
    if (e != null) {
      this.ench = e;
    }
  }
}
