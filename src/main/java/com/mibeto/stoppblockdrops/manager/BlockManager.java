/*
 * Applies per-material custom drops when a player breaks a block and, when the material's
 * container asks for it, suppresses the vanilla items. handleBlockBreak filters by game mode,
 * world and configured material, lets the DropContainer drop its items, then records the block's
 * location. handleBlockDrop, which fires afterwards for the same block, uses that mark to cancel
 * the vanilla drop. Containers are created lazily through getContainerOf.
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
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;

public class BlockManager {

  private final Map<Material, DropContainer> materialDrops;
  private final boolean allowCreative;
  private final Set<String> enabledWorlds;
  /**
   * Locations of broken blocks whose vanilla drops are still to be cancelled; an entry stays until
   * a drop event at that location removes it.
   */
  private final Set<Location> blockDropLocs;
  private final AdvancedBlockDrops plugin;

  public BlockManager(AdvancedBlockDrops plugin) {
    this.plugin = AdvancedBlockDrops.getInstance();
    this.materialDrops = Maps.newHashMap();

    FileConfiguration config = plugin.getFileManager().getConfig();
    this.allowCreative = config.getBoolean("AllowCreative");
    this.enabledWorlds = Sets.newHashSet(config.getStringList("Worlds"));
    this.blockDropLocs = Sets.newHashSet();
  }

  public void handleBlockBreak(BlockBreakEvent event) {

    if (!this.allowCreative && event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
      return;
    }

    // A "*" entry enables every world, otherwise names must match exactly: with Worlds set to
    // [world], a break in world_nether returns here.
    if (!this.enabledWorlds.contains("*") && !this.enabledWorlds.contains(event.getPlayer().getWorld().getName())) {
      return;
    }

    Block block = event.getBlock();

    if (!this.materialDrops.containsKey(block.getType())) {
      return;
    }

    DropContainer materialContainer = this.materialDrops.get(block.getType());
    materialContainer.dropIfConditionsMet(block, event.getPlayer());

    if (materialContainer.isDisableVanillaDrops()) {
      // Stored by location because the later BlockDropItemEvent is matched to this break only
      // through its block's location.
      blockDropLocs.add(event.getBlock().getLocation());
    }
  }

  public void handleBlockDrop(BlockDropItemEvent event) {
    // Each marked location suppresses only the next vanilla drop there
    if (blockDropLocs.remove(event.getBlock().getLocation())) {
      event.setCancelled(true);
    }
  }

  public DropContainer getContainerOf(Material material) {
    if (!materialDrops.containsKey(material)) {
      // An unknown material gets an empty container titled with the material name and the
      // localized Drops text, and it stays in the map from then on.
      materialDrops.put(material, new DropContainer(null,  material.toString() + " - " + plugin.getLanguage("Drops")));
    }
    return materialDrops.get(material);
  }

  /**
   * Returns the live map, so changes made by callers change which blocks handleBlockBreak reacts
   * to.
   */
  public Map<Material, DropContainer> getMaterialDrops() {
    return materialDrops;
  }

}
