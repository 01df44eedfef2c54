/*
 * A single command that runs when its container drops, typed by the breaking player or dispatched
 * by the console. It also provides an inventory icon for editing the command text and the sender,
 * and for removing the command from its parent container. It is loaded from and saved to a section
 * with the keys Command and Sender.
 */
package com.mibeto.stoppblockdrops.blocks;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.manager.PlaceholderParser;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.ChatStringInput;
import net.crytec.api.util.UtilPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class CommandDrop {

	private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();
	private final PlaceholderParser parser;
	private String command;
	private CommandSenderType sender;
	private final DropContainer parent;

	public CommandDrop(final ConfigurationSection section, final DropContainer parent) {
		this.command = section.getString("Command");
		this.parent = parent;
		this.parser = AdvancedBlockDrops.getInstance().getPlaceholderParser();
		// valueOf needs the exact constant name, PLAYER or CONSOLE, which is what save writes
		// through toString. Any other text throws IllegalArgumentException, and a missing key
		// throws NullPointerException.
		this.sender = CommandSenderType.valueOf(section.getString("Sender"));
	}

	public CommandDrop(final String command, final DropContainer parent) {
		this.command = command;
		this.parent = parent;
		this.parser = AdvancedBlockDrops.getInstance().getPlaceholderParser();
		// Commands created from plain text start as player commands.
		this.sender = CommandSenderType.PLAYER;
	}

	public void release(final Player player) {
		// The stored text is parsed again on every release, for the player who broke the block.
		final String cmd = parser.parseString(command, player);

		if (sender.equals(CommandSenderType.PLAYER)) {
			// A slash is prepended, so the stored command carries none; a stored "/spawn" would be
			// chatted as "//spawn". Sent through chat, the command runs as the player, with that
			// player's permissions.
			player.chat("/" + cmd);
		} else {
			// Console dispatch takes the command text without a leading slash.
			plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), cmd);
		}

	}

	public void save(final ConfigurationSection section) {
		section.set("Command", command);
		section.set("Sender", sender.toString());
	}

	public String getName() {
		return command;
	}

	public ClickableItem getIcon(final Player player) {
		final ItemStack item = new ItemBuilder(Material.COMMAND_BLOCK_MINECART).name(plugin.getLanguage("CommandDrop"))
				.lore("")
				.lore(plugin.getLanguage("Command") + command)
				.lore(plugin.getLanguage("Sender") + sender.displayName)
				.lore("")
				.lore(plugin.getLanguage("CommandDropLeft"))
				.lore(plugin.getLanguage("CommandDropMiddle"))
				.lore(plugin.getLanguage("CommandDropRight"))
				.lore("")
				.lore(plugin.getLanguage("CommandDropWrite"))
				.lore(plugin.getLanguage("SupportPlaceholder")).build();

		// Left click closes the inventory and waits for the next chat line, which replaces the
		// command before the parent editor reopens. Right click removes this drop from the
		// parent's live list. Middle click flips the sender between PLAYER and CONSOLE; other
		// click types do nothing.
		return ClickableItem.of(item, event -> {
			if (event.isLeftClick()) {
				player.closeInventory();
				UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
				player.sendMessage("§f-----------------------------");
				player.sendMessage(plugin.getLanguage("WriteCommandWithout"));
				player.sendMessage("§f-----------------------------");
				ChatStringInput.addPlayer(player, result -> {
					command = result;
					UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
					parent.openForEdit(player);
				});
			} else if (event.isRightClick()) {
				parent.getCommandDrops().remove(this);
				UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75F, 0.7F);
				parent.openForEdit(player);
			} else if (event.getClick().equals(ClickType.MIDDLE)) {
				UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);

				if (sender.equals(CommandSenderType.CONSOLE)) {
					sender = CommandSenderType.PLAYER;
				} else {
					sender = CommandSenderType.CONSOLE;
				}

				parent.openForEdit(player);
			}
		});
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
	}

	public DropContainer getParent() {
		return parent;
	}

	private enum CommandSenderType {

		PLAYER("Player"),
		CONSOLE("Console");

		/**
		 * Shown in the icon lore, while save stores the constant name instead.
		 */
		private final String displayName;

		private CommandSenderType(String displayName) {
			this.displayName = displayName;
		}

	}

}
