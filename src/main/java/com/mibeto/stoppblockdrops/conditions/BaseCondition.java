/*
 * Defines the common shape of a drop condition: a Player predicate with a fixed type name, a
 * display value, an editor icon and config save/load. loadFrom turns a stored section back into a
 * condition. It matches the section's own name against the known type names, creates that type
 * with its defaults, and then lets load overwrite them from the same section.
 */
package com.mibeto.stoppblockdrops.conditions;

import com.mibeto.stoppblockdrops.blocks.DropContainer;

import java.util.function.Predicate;

import net.crytec.api.smartInv.ClickableItem;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public abstract class BaseCondition implements Predicate<Player> {

  private final String name;

  public BaseCondition(final String name) {
    this.name = name;
  }

  /**
   * Human-readable form of the current setting, which each subclass appends to its icon name.
   */
  public abstract String getValue();

  public abstract ClickableItem getGUIIcon(DropContainer drop, Player player);

  public abstract void save(ConfigurationSection config);

  public abstract void load(ConfigurationSection config);

  public String getName() {
    return this.name;
  }

  /**
   * Expects the per-condition child section that each save creates (named "Biome", "Chance" and so
   * on), because load reads its keys directly from the section it is given.
   */
  public static BaseCondition loadFrom(final ConfigurationSection mainSection) {
    switch (mainSection.getName()) {
      case "Biome":
        final BiomeCondition biomeCondition = new BiomeCondition();
        biomeCondition.load(mainSection);
        return biomeCondition;
      case "Chance":
        final ChanceCondition chanceCondition = new ChanceCondition();
        chanceCondition.load(mainSection);
        return chanceCondition;
      case "Enchantment":
        final EnchantmentCondition enchCondition = new EnchantmentCondition();
        enchCondition.load(mainSection);
        return enchCondition;
      case "Height":
        final HeightCondition heightCondition = new HeightCondition();
        heightCondition.load(mainSection);
        return heightCondition;
      case "PlayerLevel":
        final PlayerLevelCondition playerLevelCondition = new PlayerLevelCondition();
        playerLevelCondition.load(mainSection);
        return playerLevelCondition;
      case "Permission":
        final PermissionCondition permissionCondition = new PermissionCondition();
        permissionCondition.load(mainSection);
        return permissionCondition;
      case "Time":
        final TimeCondition timeCondition = new TimeCondition();
        timeCondition.load(mainSection);
        return timeCondition;
      // Any other section name yields null, so callers have to handle a null result.
      default:
        return null;
    }
  }
}
