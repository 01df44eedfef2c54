/*
 * Passes at random with a configured percentage, which defaults to 100. Each test draws a fresh
 * number, so repeated tests for the same player can give different results. The editor icon
 * removes the condition on right-click. On other clicks it opens an anvil prompt that accepts any
 * decimal number as the new percentage and then reopens the condition editor. The percentage is
 * stored as a double under "value".
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;

import java.util.concurrent.ThreadLocalRandom;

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

public class ChanceCondition extends BaseCondition {

  public ChanceCondition() {
    super("Chance");
  }

  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();
  private double chance = 100D;

  @Override
  public boolean test(Player player) {
    // nextDouble(100) lies in [0, 100), so a chance of 25 passes about a quarter of the time, 100
    // or more always passes, and 0 or less never passes.
    if (ThreadLocalRandom.current().nextDouble(100D) < this.chance) {
      return true;
    }

    return false;
  }

  @Override
  public String getValue() {
    // Shows the raw double, so the default displays as "100.0%".
    return this.chance + "%";
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer container, Player player) {
    final ItemStack item = new ItemBuilder(Material.COOKIE)
        .name(this.plugin.getLanguage("Condition.Chance.Name") + getValue())
        .lore("")
        .lore(this.plugin.getLanguage("Condition.Chance.LeftClick"))
        .lore(this.plugin.getLanguage("Condition.Chance.RightClick"))
        .build();

    return ClickableItem.of(item, event -> {
      if (event.isRightClick()) {
        container.getDropConditions().remove(this.getClass());
        container.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75f, 0.7f);
      } else {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);
        new AnvilGUI(this.plugin, player, this.chance + "", (anvilPlayer, reply) -> {
          if (UtilMath.isDouble(reply)) {
            // No range is enforced here; out-of-range values behave as described for test.
            this.chance = Double.parseDouble(reply);

            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
          } else {
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f), 5L);
            player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("Condition.Chance.Error_01").replace("%reply%", reply));
          }
          Bukkit.getScheduler().runTaskLater(this.plugin, () -> container.openConditionEditor(player), 1L);
          return null;
        });
      }
    });
  }

  @Override
  public void save(ConfigurationSection config) {
    final ConfigurationSection mainSection = config.createSection("Chance");
    mainSection.set("value", this.chance);
  }

  @Override
  public void load(ConfigurationSection config) {
    // A missing "value" loads as 0, which makes the condition never pass, unlike the field default
    // of 100.
    this.chance = config.getDouble("value", 0D);
  }
}
