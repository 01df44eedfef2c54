// Stand-in for a Minecraft world: name, time, one biome, blocks by position, drops and orbs.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.ItemStack;

public class World {

  private final String name;
  private final Map<Location, Block> blocks = new HashMap<>();
  private long time;
  /**
   * One biome covers the whole world, whereas Bukkit keeps a biome for each position.
   */
  private Biome biome = Biome.PLAINS;

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public Biome getBiome() {
    return biome;
  }

  public void setBiome(Biome biome) {
    this.biome = biome;
  }

  public Block getBlockAt(int x, int y, int z) {
    return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
  }

  /**
   * This only logs the drop and returns nothing, whereas Bukkit's dropItem spawns an Item entity
   * and returns it.
   */
  public void dropItem(Location location, ItemStack item) {
    Bukkit.getServer().log("Dropped " + item + " at " + location);
  }

  public Entity spawnEntity(Location location, EntityType type) {
    return type == EntityType.EXPERIENCE_ORB ? new ExperienceOrb(location) : new Entity(type, location);
  }
}
