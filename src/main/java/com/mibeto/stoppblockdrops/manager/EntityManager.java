/*
 * Applies per-entity-type custom drops when a player kills a non-player mob, and can replace the
 * vanilla death loot. handleEntityDeath checks for a killer and skips player deaths. It then
 * filters by the killer's game mode and world and lets the entity type's DropContainer drop at the
 * block the entity died in. Container settings are kept in a map filled lazily by getContainerOf.
 */
package com.mibeto.stoppblockdrops.manager;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;

public class EntityManager {

  private final Map<EntityType, DropContainer> entityDrops;
  private final boolean allowCreative;
  private final Set<String> enabledWorlds;
  private final Set<Location> entityDropLocs;
  private final AdvancedBlockDrops plugin;

  public EntityManager(AdvancedBlockDrops plugin) {
    this.plugin = AdvancedBlockDrops.getInstance();
    this.entityDrops = Maps.newHashMap();

    FileConfiguration config = plugin.getFileManager().getConfig();
    this.allowCreative = config.getBoolean("AllowCreative");
    this.enabledWorlds = Sets.newHashSet(config.getStringList("Worlds"));
    this.entityDropLocs = Sets.newHashSet();
  }

  public void handleEntityDeath(EntityDeathEvent event) {
    // getKiller is null for deaths not caused by a player, such as fall damage, and those deaths
    // are left untouched.
    Player player = event.getEntity().getKiller();
    LivingEntity entity = event.getEntity();

    if (player == null) {
      return;
    }

    if (event.getEntityType().equals(EntityType.PLAYER)) {
      return;
    }

    if (!this.allowCreative && player.getGameMode().equals(GameMode.CREATIVE)) {
      return;
    }

    // The world checked is the killer's, not the dead entity's. A "*" entry in Worlds enables all
    // worlds.
    if (!this.enabledWorlds.contains("*") && !this.enabledWorlds.contains(player.getWorld().getName())) {
      return;
    }

    if (!this.entityDrops.containsKey(entity.getType())) {
      return;
    }

    DropContainer entityContainer = this.entityDrops.get(entity.getType());
    // The death location is reduced to its block, so the container gets the same kind of Block
    // argument as when a block is broken.
    entityContainer.dropIfConditionsMet(entity.getLocation().getBlock(), player);

    if (entityContainer.isDisableVanillaDrops()) {
      // The vanilla death loot is the event's drop list, so it is emptied here.
      event.getDrops().clear();
    }
  }

  public void handleEntityDrops(EntityDropItemEvent event) {
    // Matching uses Location equality, so only an exact position in the same world counts.
    if (entityDropLocs.contains(event.getEntity().getLocation())) {
      event.setCancelled(true);
    }
  }

  public DropContainer getContainerOf(EntityType entityType) {
    if (!entityDrops.containsKey(entityType)) {
      // An unknown type gets an empty container titled with the type name and the localized Drops
      // text.
      entityDrops.put(entityType, new DropContainer(null, entityType.toString() + " - " + plugin.getLanguage("Drops")));
    }
    return entityDrops.get(entityType);
  }

  /**
   * Returns the live map, so edits by callers change which deaths handleEntityDeath acts on.
   */
  public Map<EntityType, DropContainer> getEntityDrops() {
    return entityDrops;
  }

}
