/*
 * A single item stack that drops when its container drops. It is shown as an editor icon that can
 * remove it from the parent container or open the GUIManager item editor for it. The stack is held
 * as is: release drops it, getItem returns it and setItem replaces it.
 */
package com.mibeto.stoppblockdrops.blocks;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.manager.GUIManager;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.util.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemDrop {

	private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();

	private final GUIManager guiManager;
	private ItemStack item;
	private final DropContainer parent;

	public ItemDrop(ConfigurationSection section, DropContainer parent) {
		// Reads the stack from an Item key, while DropContainer's loader passes the stored stack
		// straight to the other constructor.
		this.item = section.getItemStack("Item");
		this.parent = parent;
		this.guiManager = GUIManager.get();
	}

	public ItemDrop(ItemStack item, DropContainer parent) {
		this.item = item;
		this.parent = parent;
		this.guiManager = GUIManager.get();
	}

	public void release(final Location location) {
		location.getWorld().dropItem(location, item);
	}

	public String getName() {
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			// A stack of 3 STONE with no display name gives "STONE§f x3"; a display name takes the
			// place of the material name.
			return item.getItemMeta().getDisplayName() + "§f x" + item.getAmount();
		}
		return item.getType().toString() + "§f x" + item.getAmount();
	}

	public ClickableItem getIcon() {
		// The icon is built from a clone, so the added lore lines never reach the stack that is
		// dropped. Right click removes the drop and returns; any other click opens the item
		// editor.
		return ClickableItem.of(new ItemBuilder(item.clone()).lore("").lore(plugin.getLanguage("ItemDropLeftClick"))
				.lore(plugin.getLanguage("ItemDropRightClick")).build(), event -> {
					final Player player = (Player) event.getWhoClicked();

					if (event.isRightClick()) {
						parent.removeDrop(this);
						parent.openForEdit(player);
						UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.75F, 0.7F);
						return;
					}
					openForEdit(player);
					UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);

				});
	}

	public void openForEdit(final Player player) {
		// Closes the current inventory before GUIManager opens its own.
		player.closeInventory();
		guiManager.openDropGui(player, this);
	}

	public void setItem(ItemStack item) {
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}

	public DropContainer getParent() {
		return parent;
	}

}
