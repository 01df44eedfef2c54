/*
 * Passes when the block at the player's location lies in one configured biome, which defaults to
 * plains. The editor icon either removes the condition from its container or opens an anvil text
 * prompt. If the reply names a Biome constant, it replaces the stored biome, and the condition
 * editor is reopened either way. save and load keep the biome's constant name under "value".
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.UtilPlayer;
import net.crytec.api.util.anvilgui.AnvilGUI;

import org.apache.commons.lang3.EnumUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Biome;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BiomeCondition extends BaseCondition {

  public BiomeCondition() {
    super("Biome");
  }

  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();
  private Biome biome = Biome.PLAINS;

  @Override
  public boolean test(Player player) {
    return player.getLocation().getBlock().getBiome().equals(this.biome);
  }

  @Override
  public String getValue() {
    return this.biome.toString();
  }

  @Override
  public ClickableItem getGUIIcon(DropContainer container, Player player) {
    final ItemStack item = new ItemBuilder(Material.GRASS_BLOCK)
        .name(this.plugin.getLanguage("Condition.Biome.Name") + getValue())
        .lore("")
        .lore(this.plugin.getLanguage("Condition.Biome.LeftClick"))
        .lore(this.plugin.getLanguage("Condition.Biome.RightClick"))
        .build();

    return ClickableItem.of(item, event -> {
      if (event.isRightClick()) {
        // Removal goes by this condition's class rather than by instance, and the editor is then
        // reopened so the icon disappears.
        container.getDropConditions().remove(this.getClass());
        container.openConditionEditor(player);
        UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75f, 0.7f);
      } else {
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75f, 1.2f);
        new AnvilGUI(this.plugin, player, this.biome.toString(), (anvilPlayer, reply) -> {
          // The match is case-sensitive: "DESERT" is accepted, but "desert" falls to the error
          // branch and leaves the biome unchanged.
          if (EnumUtils.isValidEnum(Biome.class, reply)) {
            this.biome = Biome.valueOf(reply);

            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f);
            // Success plays a rising two-note cue (pitch 0.8, then 1.0 five ticks later); the
            // error branch plays the same notes falling.
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f), 5L);
          } else {
            UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 1.0f);
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_GUITAR, 0.75f, 0.8f), 5L);
            player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("Condition.Biome.Error_01").replace("%reply%", reply));
          }
          // Reopening the editor is deferred by one tick instead of happening inside the anvil
          // callback.
          Bukkit.getScheduler().runTaskLater(this.plugin, () -> container.openConditionEditor(player), 1L);
          return null;
        });
      }
    });
  }

  @Override
  public void save(ConfigurationSection config) {
    final ConfigurationSection mainSection = config.createSection("Biome");
    mainSection.set("value", this.biome.toString());
  }

  @Override
  public void load(ConfigurationSection config) {
    // Enum.valueOf throws if the stored name is not a Biome constant or the "value" key is
    // missing, so a bad entry fails the load instead of falling back to plains.
    this.biome = Biome.valueOf(config.getString("value"));
  }
}
