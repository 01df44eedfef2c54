// Stand-in for Bukkit's EntityType; each living type knows its vanilla drop.
package org.bukkit.entity;

import org.bukkit.Material;

public enum EntityType {
  EXPERIENCE_ORB(null),
  PLAYER(null),
  ZOMBIE(Material.ROTTEN_FLESH),
  SKELETON(Material.BONE),
  COW(Material.LEATHER);

  private final Material drop;

  EntityType(Material drop) {
    this.drop = drop;
  }

  public Material getDrop() {
    return drop;
  }
}
