/*
 * Hands each inventory click and close event straight to the GUIManager given at construction,
 * which decides what it means for an open editor; the listener keeps no other state and makes no
 * checks.
 */
package com.mibeto.stoppblockdrops.listener;

import com.mibeto.stoppblockdrops.manager.GUIManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryListener implements Listener {

  private final GUIManager guiManager;

  public InventoryListener(GUIManager guiManager) {
    this.guiManager = guiManager;
  }

  @EventHandler
  public void onInventoryClick(final InventoryClickEvent event) {
    this.guiManager.handleClick(event);
  }

  @EventHandler
  public void onInventoryClose(final InventoryCloseEvent event) {
    this.guiManager.handleClose(event);
  }

}
