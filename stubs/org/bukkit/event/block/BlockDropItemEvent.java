// Stand-in for Bukkit's BlockDropItemEvent: a broken block's vanilla drop.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockDropItemEvent extends Event {

  private final Block block;

  public BlockDropItemEvent(Block block) {
    this.block = block;
  }

  public Block getBlock() {
    return block;
  }
}
