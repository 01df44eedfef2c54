// Stand-in for Bukkit's Entity: a type at a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * This is a class here, whereas Bukkit's Entity is an interface.
 */
public class Entity {

  private final EntityType type;
  protected Location location;

  public Entity(EntityType type, Location location) {
    this.type = type;
    this.location = location;
  }

  public EntityType getType() {
    return type;
  }

  public Location getLocation() {
    return location.clone();
  }

  public World getWorld() {
    return location.getWorld();
  }
}
