// Stand-in for Bukkit's Biome: a few biomes.
package org.bukkit.block;

public enum Biome {
  PLAINS,
  FOREST,
  DESERT,
  OCEAN
}
