// Stand-in for Bukkit's Enchantment: a few enchantments, named as Bukkit names them.
package org.bukkit.enchantments;

public enum Enchantment {
  LOOT_BONUS_BLOCKS,
  DIG_SPEED,
  DURABILITY,
  SILK_TOUCH;

  public String getName() {
    return name();
  }

  public static Enchantment getByName(String name) {
    for (Enchantment enchantment : values()) {
      if (enchantment.name().equals(name)) {
        return enchantment;
      }
    }
    return null;
  }
}
