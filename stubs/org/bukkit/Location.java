// Stand-in for Bukkit's Location: a world and three coordinates.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

/**
 * There is no yaw or pitch here, unlike Bukkit's Location, so equals and hashCode compare only the
 * world and the three coordinates.
 */
public class Location {

  private final World world;
  private double x;
  private double y;
  private double z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() {
    return world;
  }

  @Override
  public Location clone() {
    return new Location(world, x, y, z);
  }

  public Location add(double x, double y, double z) {
    this.x += x;
    this.y += y;
    this.z += z;
    return this;
  }

  public Block getBlock() {
    return world.getBlockAt((int) Math.floor(x), getBlockY(), (int) Math.floor(z));
  }

  public int getBlockY() {
    return (int) Math.floor(y);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Location that && world == that.world && x == that.x && y == that.y && z == that.z;
  }

  @Override
  public int hashCode() {
    return Objects.hash(world.getName(), x, y, z);
  }

  @Override
  public String toString() {
    return world.getName() + " " + x + " " + y + " " + z;
  }
}
