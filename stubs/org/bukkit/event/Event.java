// Stand-in for Bukkit's Event, with the cancel flag that Bukkit's Cancellable events carry.
package org.bukkit.event;

public abstract class Event {

  private boolean cancelled;

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
