/*
 * Defines a drop condition that passes when the player's experience level is at least a configured
 * threshold, 10 by default. Left-clicking its icon opens an anvil prompt prefilled with the
 * threshold. Integer replies replace it; other replies leave it unchanged and send the player a
 * language error with the reply put in place of %reply%. Either way the condition editor reopens a
 * tick later. Right-clicking removes the condition, and save and load round-trip the threshold as
 * an int under "PlayerLevel.value".
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.UtilMath;
import net.crytec.api.util.UtilPlayer;
import net.crytec.api.util.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerLevelCondition extends BaseCondition {

  public PlayerLevelCondition() {
    super("PlayerLevel");
  }

  private final AdvancedBlockDrops plugin;
  private int lvl;

  {
    plugin = AdvancedBlockDrops.getInstance();
    lvl = 10;
  }

  @Override
  public boolean test(Player player) {
    // Inclusive comparison: with lvl 10, a player at level 10 passes and one at level 9 fails.
    if (player.getLevel() >= lvl) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String getValue() {
    // Turns the int into text for the icon name, e.g. 10 becomes "10".
    return lvl + "";
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer dropContainer, Player player) {
    ItemStack item = new ItemBuilder(Material.EXPERIENCE_BOTTLE)
        .name(plugin.getLanguage("Condition.PlayerLevel.Name") + this.getValue())
        .lore("")
        .lore(plugin.getLanguage("Condition.PlayerLevel.LeftClick"))
        .lore(plugin.getLanguage("Condition.PlayerLevel.RightClick"))
        .build();

    return ClickableItem.of(item, event -> {
      if (event.isRightClick()) {
        dropContainer.getDropConditions().remove(this.getClass());
        dropContainer.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75f, 0.7f);
      } else {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);

        new AnvilGUI(this.plugin, player, this.lvl + "", (anvilPlayer, reply) -> {
          // A reply such as "ten" goes to the else branch and keeps the old threshold.
          if (UtilMath.isInt(reply)) {
            this.lvl = Integer.parseInt(reply);
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
              UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1);
            }, 5);
          } else {
            player.sendMessage(plugin.getPrefix() + plugin.getLanguage("Condition.PlayerLevel.Error_01").replace("%reply%", reply));
            // The error plays the two notes in the reverse pitch order (1 then 0.8) of the success
            // sound (0.8 then 1), so the player can tell them apart.
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1);
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
              UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            }, 5);
          }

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
    ConfigurationSection mainSection = parent.createSection("PlayerLevel");
    mainSection.set("value", this.lvl);
  }

  @Override
  public void load(ConfigurationSection mainSection) {
    // Bukkit's getInt falls back to 0 when the key is missing, and a threshold of 0 is met by any
    // player whose level is not negative.
    this.lvl = mainSection.getInt("value");
  }

}
