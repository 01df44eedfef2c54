// Stand-in for Bukkit's Material: the materials this plug-in, the console and the tests use.
package org.bukkit;

/**
 * Only these constants exist, so valueOf with any other Bukkit material name throws
 * IllegalArgumentException here.
 */
public enum Material {
  AIR(true),
  STONE(true),
  COBBLESTONE(true),
  STONE_BRICKS(true),
  DIRT(true),
  GRASS_BLOCK(true),
  OAK_LEAVES(true),
  COAL_ORE(true),
  IRON_ORE(true),
  DIAMOND_ORE(true),
  CHEST(true),
  ENDER_CHEST(true),
  COMMAND_BLOCK(true),
  LADDER(true),
  BARRIER(true),
  GRAY_STAINED_GLASS_PANE(true),
  LEGACY_STONE(true),
  COAL(false),
  DIAMOND(false),
  EMERALD(false),
  GOLD_INGOT(false),
  STICK(false),
  STRING(false),
  PAPER(false),
  COOKIE(false),
  CLOCK(false),
  LEATHER(false),
  ROTTEN_FLESH(false),
  BONE(false),
  ENCHANTED_BOOK(false),
  EXPERIENCE_BOTTLE(false),
  IRON_PICKAXE(false),
  DIAMOND_PICKAXE(false),
  COMMAND_BLOCK_MINECART(false);

  private final boolean block;

  Material(boolean block) {
    this.block = block;
  }

  public boolean isBlock() {
    return block;
  }
}
