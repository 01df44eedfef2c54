/*
 * Routes Bukkit drop-related events to two managers. Block break and block item-drop events go to
 * BlockManager; entity death and entity item-drop events go to EntityManager. Cancelled break,
 * block-drop and entity-drop events are ignored, so the managers only act on events that are still
 * going ahead. Death events are forwarded without that check.
 */
package com.mibeto.stoppblockdrops.listener;

import com.mibeto.stoppblockdrops.manager.BlockManager;
import com.mibeto.stoppblockdrops.manager.EntityManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;

public class DropListener implements Listener {

  private final BlockManager blockManager;
  private final EntityManager entityManager;

  public DropListener(BlockManager blockManager, EntityManager entityManager) {
    this.blockManager = blockManager;
    this.entityManager = entityManager;
  }

  /**
   * The handler runs at default priority, so the cancelled check only sees cancellations made by
   * listeners that ran earlier.
   */
  @EventHandler
  public void onBlockBreak(final BlockBreakEvent event) {
    if (event.isCancelled()) {
      return;
    }

    this.blockManager.handleBlockBreak(event);
  }

  @EventHandler
  public void onBlockDrop(final BlockDropItemEvent event) {
    if (event.isCancelled()) {
      return;
    }

    this.blockManager.handleBlockDrop(event);
  }

  @EventHandler
  public void onEntityDeath(final EntityDeathEvent event) {
    this.entityManager.handleEntityDeath(event);
  }

  @EventHandler
  public void onEntityDrop(final EntityDropItemEvent event) {
    if (event.isCancelled()) {
      return;
    }

    this.entityManager.handleEntityDrops(event);
  }

}
