// Stand-in for Bukkit's Player: what a player sees, holds, may do, and the screen open for it.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

  private final String name;
  private final boolean op;
  private final Set<String> permissions = new HashSet<>();
  private final PlayerInventory inventory = new PlayerInventory();
  private GameMode gameMode = GameMode.SURVIVAL;
  private int level;
  private Inventory openInventory;

  public Player(String name, boolean op, Location location) {
    super(EntityType.PLAYER, location);
    this.name = name;
    this.op = op;
  }

  public String getName() {
    return name;
  }

  public void sendMessage(String message) {
    Bukkit.getServer().log("[to " + name + "] " + message);
  }

  public boolean hasPermission(String node) {
    return op || permissions.contains(node);
  }

  public void grant(String node) {
    permissions.add(node);
  }

  public GameMode getGameMode() {
    return gameMode;
  }

  public void setGameMode(GameMode gameMode) {
    this.gameMode = gameMode;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * Only sets the location, unlike Bukkit, which fires a PlayerTeleportEvent and returns whether
   * the teleport happened.
   */
  public void teleport(Location location) {
    this.location = location;
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  /**
   * Only logs the sound and pitch, ignoring location and volume, where Bukkit plays the sound at
   * that location.
   */
  public void playSound(Location location, Sound sound, float volume, float pitch) {
    Bukkit.getServer().log("[" + name + " hears] " + sound + " " + pitch);
  }

  /** A leading '/' runs a command; other text goes to the chat unless a listener cancels it. */
  public void chat(String text) {
    if (text.startsWith("/")) {
      Bukkit.getServer().dispatchCommand(this, text.substring(1));
      return;
    }
    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, text);
    Bukkit.getPluginManager().callEvent(event);
    if (!event.isCancelled()) {
      Bukkit.getServer().log("<" + name + "> " + text);
    }
  }

  /**
   * Null when no screen is open; Bukkit instead gives the player's own inventory view.
   */
  public Inventory getOpenInventory() {
    return openInventory;
  }

  public void openInventory(Inventory inventory) {
    closeInventory();
    openInventory = inventory;
    Bukkit.getServer().log("[" + name + " opens] " + inventory.getTitle());
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      if (inventory.getItem(slot) != null) {
        Bukkit.getServer().log("  " + slot + ": " + inventory.getItem(slot));
      }
    }
  }

  public void closeInventory() {
    if (openInventory == null) {
      return;
    }
    Inventory closed = openInventory;
    openInventory = null;
    Bukkit.getServer().log("[" + name + " closes] " + closed.getTitle());
    Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
  }
}
