/*
 * Defines a drop condition that passes only during the day or only during the night, as chosen by
 * a two-value enum. The world's tick time decides the current phase. A left click on the icon
 * flips the chosen phase in place and reopens the editor, while a right click removes the
 * condition. The choice is stored by enum name under "Time.value".
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.UtilPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TimeCondition extends BaseCondition {

  public TimeCondition() {
    super("Time");
  }

  private DayTime time;
  private final AdvancedBlockDrops plugin;

  {
    time = DayTime.DAY;
    plugin = AdvancedBlockDrops.getInstance();
  }

  @Override
  public boolean test(Player player) {
    // Ticks below 12000 count as day and the rest as night: at time 6000 a DAY condition passes,
    // and at 13000 only a NIGHT one does.
    return (player.getWorld().getTime() < 12000 ? DayTime.DAY : DayTime.NIGHT).equals(time);
  }

  @Override
  public String getValue() {
    return time.toString();
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer dropContainer, Player player) {
    ItemStack item = new ItemBuilder(Material.CLOCK)
        .name(plugin.getLanguage("Condition.Time.Name") + this.getValue())
        .lore("")
        .lore(plugin.getLanguage("Condition.Time.LeftClick"))
        .lore(plugin.getLanguage("Condition.Time.RightClick"))
        .build();

    return ClickableItem.of(item, event -> {
      if (event.isRightClick()) {
        dropContainer.getDropConditions().remove(this.getClass());
        dropContainer.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.BLOCK_ANVIL_BREAK, 0.75f, 0.7f);
      } else {
        // Toggles with no prompt; the new value shows in the icon name once the editor reopens.
        this.time = this.time.equals(DayTime.DAY) ? DayTime.NIGHT : DayTime.DAY;
        dropContainer.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);
      }
    });
  }

  @Override
  public void save(ConfigurationSection parent) {
    ConfigurationSection mainSection = parent.createSection("Time");
    mainSection.set("value", time.toString());
  }

  @Override
  public void load(ConfigurationSection mainSection) {
    // valueOf throws for any stored value other than DAY or NIGHT, including a missing one.
    this.time = DayTime.valueOf(mainSection.getString("value"));
  }

  private enum DayTime {
    DAY,
    NIGHT
  }

}
