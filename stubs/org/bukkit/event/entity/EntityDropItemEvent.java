// Stand-in for Bukkit's EntityDropItemEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Lacks Bukkit's dropped-item getter.
 */
public class EntityDropItemEvent extends Event {

  private final Entity entity;

  public EntityDropItemEvent(Entity entity) {
    this.entity = entity;
  }

  public Entity getEntity() {
    return entity;
  }
}
