/*
 * Passes when the player's block Y coordinate lies strictly between a lower and an upper bound,
 * which default to 0 and 64. The editor icon removes the condition on right-click, edits the upper
 * bound on a plain left click, and edits the lower bound on a middle click. Each edit goes through
 * an anvil prompt that accepts only integers and then reopens the condition editor. The bounds are
 * saved as "value_1" (upper) and "value_2" (lower).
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
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class HeightCondition extends BaseCondition {

  public HeightCondition() {
    super("Height");
  }

  /**
   * Exclusive upper limit for the Y coordinate.
   */
  private int upperBound = 64;
  /**
   * Exclusive lower limit; the two bounds are set independently and never reordered.
   */
  private int lowerBound = 0;
  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();

  @Override
  public boolean test(Player player) {
    final int height = player.getLocation().getBlockY();
    // Both ends are exclusive: with the defaults, Y values 1 through 63 pass while 0 and 64 fail.
    // If the lower bound is not at least two below the upper one, no height passes.
    if (height < this.upperBound && height > this.lowerBound) {
      return true;
    }

    return false;
  }

  @Override
  public String getValue() {
    return this.lowerBound + " - " + this.upperBound;
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer container, Player player) {
    final ItemStack item = new ItemBuilder(Material.OAK_LEAVES)
        .name(this.plugin.getLanguage("Condition.Height.Name") + getValue())
        .lore("")
        .lore(this.plugin.getLanguage("Condition.Height.LeftClick"))
        .lore(this.plugin.getLanguage("Condition.Height.MiddleClick"))
        .lore(this.plugin.getLanguage("Condition.Height.RightClick"))
        .build();

    return ClickableItem.of(item, event -> {
      if (event.isRightClick()) {
        container.getDropConditions().remove(this.getClass());
        container.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75f, 0.7f);
      } else if (event.getClick().equals(ClickType.LEFT)) {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);
        new AnvilGUI(this.plugin, player, this.upperBound + "", (anvilPlayer, reply) -> {
          if (UtilMath.isInt(reply)) {
            this.upperBound = Integer.parseInt(reply);

            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
          } else {
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f), 5L);
            player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("Condition.Height.Error_01").replace("%reply%", reply));
          }
          Bukkit.getScheduler().runTaskLater(this.plugin, () -> container.openConditionEditor(player), 1L);
          return null;
        });
      } else if (event.getClick().equals(ClickType.MIDDLE)) {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);
        new AnvilGUI(this.plugin, player, this.lowerBound + "", (anvilPlayer, reply) -> {
          if (UtilMath.isInt(reply)) {
            // There is no check against upperBound, so a lower bound above the upper one is stored
            // as given.
            this.lowerBound = Integer.parseInt(reply);

            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
          } else {
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.2f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f), 5L);
            player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("Condition.Height.Error_02"));
          }
          Bukkit.getScheduler().runTaskLater(this.plugin, () -> container.openConditionEditor(player), 1L);
          return null;
        });
      }
    });
  }


  @Override
  public void save(ConfigurationSection config) {
    final ConfigurationSection mainSection = config.createSection("Height");
    mainSection.set("value_1", this.upperBound);
    mainSection.set("value_2", this.lowerBound);
  }

  @Override
  public void load(ConfigurationSection config) {
    // getInt returns 0 for a missing key, so a section lacking both values loads with both bounds
    // at 0, and then no height passes.
    this.upperBound = config.getInt("value_1");
    this.lowerBound = config.getInt("value_2");
  }
}
