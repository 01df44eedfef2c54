/*
 * Provides the admin-only "blockdrops" command with two subcommands that take a material name:
 * "edit" opens that material's drop editor for the sender, and "drop" runs the material's drops at
 * the sender's position. Both subcommands reject non-block materials with the localized error
 * before asking the BlockManager for the material's container.
 */
package com.mibeto.stoppblockdrops.commands;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.manager.BlockManager;

import net.crytec.acf.BaseCommand;
import net.crytec.acf.annotation.CommandAlias;
import net.crytec.acf.annotation.CommandCompletion;
import net.crytec.acf.annotation.CommandPermission;
import net.crytec.acf.annotation.Subcommand;
import net.crytec.acf.annotation.Values;

import org.bukkit.Material;
import org.bukkit.entity.Player;

@CommandAlias("blockdrops")
@CommandPermission("blockdrops.admin")
public class BlockDropCommands extends BaseCommand {

  public BlockDropCommands(final BlockManager blockManager) {
    this.blockManager = blockManager;
  }

  /**
   * Read from the plugin singleton when the command object is built, so the plugin instance must
   * already be set by then.
   */
  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();
  private final BlockManager blockManager;

  @Subcommand("edit")
  @CommandCompletion("@material")
  public void openEdit(final Player player, @Values("@material") final Material mat) {
    if (!mat.isBlock()) {
      player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("MaterialError"));
      return;
    }

    this.blockManager.getContainerOf(mat).openForEdit(player);
  }

  @Subcommand("drop")
  @CommandCompletion("@material")
  public void dropItems(final Player player, @Values("@material") final Material mat) {
    if (!mat.isBlock()) {
      player.sendMessage(this.plugin.getPrefix() + this.plugin.getLanguage("MaterialError"));
      return;
    }

    // The block the player is standing in serves as the drop location.
    this.blockManager.getContainerOf(mat).drop(player.getLocation().getBlock(), player);
  }

}
