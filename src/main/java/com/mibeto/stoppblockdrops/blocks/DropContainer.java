/*
 * A node in a tree of block drops. Each container holds item drops, command drops, an experience
 * amount, conditions keyed by their class and an ordered list of sub containers. drop releases the
 * container's own content and then walks the sub containers, each one gated by its own conditions.
 * Containers are built recursively from a configuration section, each child receiving its parent,
 * and save writes them back in the same layout. The GUI methods open SmartInventory editors
 * through ContainerProvider and ConditionChooser, and the child drop classes reach back through
 * their parent to reopen the editor or remove themselves.
 */
package com.mibeto.stoppblockdrops.blocks;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.conditions.BaseCondition;
import com.mibeto.stoppblockdrops.gui.ConditionChooser;
import com.mibeto.stoppblockdrops.gui.ContainerProvider;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.smartInv.SmartInventory;
import net.crytec.api.smartInv.content.SlotPos;
import net.crytec.api.util.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class DropContainer {

	private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();

	private final String name;
	private final LinkedList<ItemDrop> itemDrops;
	private final LinkedList<CommandDrop> commandDrops;
	private final LinkedList<DropContainer> subcontainer;
	/**
	 * Keyed by the condition's class, so a container holds at most one condition of each class and
	 * a second one of the same class replaces the first.
	 */
	private final Map<Class<? extends BaseCondition>, BaseCondition> dropConditions;
	/**
	 * Empty only for a root container, which is what isTop checks.
	 */
	private final Optional<DropContainer> parentContainer;
	private final SmartInventory smartInv;
	/**
	 * Read from and written to configuration only for a top container.
	 */
	private boolean disableVanillaDrops = false;
	/**
	 * Experience placed in a single orb; zero or less spawns no orb.
	 */
	private int exp;
	private boolean breakDrops = false;

	/**
	 * Creates an empty container with no conditions, so canDrop is true until conditions are
	 * added.
	 */
	public DropContainer(@Nullable final DropContainer parentContainer, final String name) {
		this.dropConditions = Maps.newHashMap();
		this.itemDrops = Lists.newLinkedList();
		this.subcontainer = Lists.newLinkedList();
		this.commandDrops = Lists.newLinkedList();
		this.parentContainer = Optional.ofNullable(parentContainer);
		this.name = name;
		this.smartInv = SmartInventory.builder().size(5).title(this.name).provider(new ContainerProvider(this))
				.build();
	}

	public ClickableItem getIcon() {
		final ItemStack item = new ItemBuilder(Material.CHEST).name("§9" + name).lore(getLore()).build();

		// Left click opens this container's editor, right click removes it from its parent's sub
		// container list and reopens the parent, and middle click opens the condition editor.
		return ClickableItem.of(item, event -> {
			if (event.isLeftClick()) {
				openForEdit((Player) event.getWhoClicked());
				UtilPlayer.playSound((Player) event.getWhoClicked(), Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
			} else if (event.isRightClick()) {
				getParentContainer().get().subcontainer.remove(this);
				getParentContainer().get().openForEdit((Player) event.getWhoClicked());
				UtilPlayer.playSound((Player) event.getWhoClicked(), Sound.ENTITY_ARMOR_STAND_BREAK, 0.75F, 0.7F);
			} else if (event.getClick().equals(ClickType.MIDDLE)) {
				this.openConditionEditor((Player) event.getWhoClicked());
				UtilPlayer.playSound((Player) event.getWhoClicked(), Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
			}
		});
	}

	public void openConditionEditor(final Player player) {

		// The provider adds one icon per current condition in HashMap iteration order, which is
		// not fixed. It then places the add and back buttons in the last row of the five-row
		// inventory, at columns 7 and 8.
		SmartInventory.builder().size(5).title(name).provider((conPlayer, conContent) -> {
			dropConditions.values().forEach(condition -> {
				conContent.add(condition.getGUIIcon(this, player));
			});

			conContent.set(SlotPos.of(4, 7), ClickableItem.of(
					new ItemBuilder(Material.COMMAND_BLOCK).name(plugin.getLanguage("ContainerAddCondition")).build(),
					event -> {
						UtilPlayer.playSound((Player) event.getWhoClicked(), Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
						// A new chooser inventory bound to this container is built on each click.
						SmartInventory.builder().size(5).title("Choose condition").provider(new ConditionChooser(this))
								.build().open(player);
					}));

			conContent.set(SlotPos.of(4, 8),
					ClickableItem.of(
							new ItemBuilder(Material.BARRIER).name(plugin.getLanguage("InterfaceBack")).build(),
							event -> {
								UtilPlayer.playSound((Player) event.getWhoClicked(), Sound.UI_BUTTON_CLICK, 0.75F,
										0.7F);
								openForEdit(player);
							}));
		}).build().open(player);
	}

	public void openForEdit(final Player player) {
		// Builds a new inventory with a new ContainerProvider on every call.
		SmartInventory.builder().size(5).title(this.name).provider(new ContainerProvider(this)).build().open(player);
	}

	public void removeDrop(final ItemDrop drop) {
		itemDrops.remove(drop);
	}

	/**
	 * Lists each condition with its value, the number of sub containers, each item drop name and
	 * whether BreakDrops is set, using language keys for the fixed text.
	 */
	private List<String> getLore() {
		final List<String> list = Lists.newArrayList();
		list.add("");
		list.add(plugin.getLanguage("Conditions"));
		dropConditions.values().forEach(condition -> {
			list.add("§f- §e" + condition.getName() + "§f: " + condition.getValue());
		});
		list.add("");
		list.add(plugin.getLanguage("Content"));
		list.add("§f- " + plugin.getLanguage("Container") + ": §f" + subcontainer.size());
		itemDrops.forEach(drop -> {
			list.add("§f- §e" + drop.getName());
		});
		list.add("");
		list.add(plugin.getLanguage("StoppTable") + ": "
				+ (breakDrops ? plugin.getLanguage("InterfaceYes") : plugin.getLanguage("InterfaceNo")));
		list.add("");
		list.add(plugin.getLanguage("ContainerLeftClick"));
		list.add(plugin.getLanguage("ContainerMiddleClick"));
		list.add(plugin.getLanguage("ContainerRightClick"));
		return list;
	}

	public void drop(final Block block, final Player player) {
		// Centres the location in the block, so a block at (10, 64, -3) drops at (10.5, 64.5,
		// -2.5).
		final Location location = block.getLocation().clone().add(0.5, 0.5, 0.5);

		// Items, then commands, then experience are released without checking this container's own
		// conditions; dropIfConditionsMet adds that check.
		itemDrops.forEach(drop -> drop.release(location));
		commandDrops.forEach(cmd -> cmd.release(player));

		if (exp > 0) {
			dropExp(location);
		}

		// A sub container flagged with breakDrops stops all following sub containers once it has dropped
		for (DropContainer container : subcontainer) {
			// Each sub container checks only its own conditions, in list order. Example with
			// children A, B (breakDrops) and C: if all conditions pass, A and B drop and C does
			// not. If B's conditions fail, C drops.
			if (container.canDrop(player)) {
				container.drop(block, player);
				if (container.isBreakDrops()) {
					return;
				}
			}
		}
	}

	public boolean isTop() {
		return !this.parentContainer.isPresent();
	}

	public boolean canDrop(final Player player) {
		// allMatch on an empty stream is true, so a container without conditions always passes.
		return dropConditions.values().stream().allMatch(condition -> condition.test(player));
	}

	/**
	 * Returns whether the drop happened, so a caller can tell when this container's conditions
	 * failed.
	 */
	public boolean dropIfConditionsMet(final Block block, final Player player) {
		if (canDrop(player)) {
			drop(block, player);
			return true;
		}
		return false;
	}

	private void dropExp(final Location location) {
		// One orb carries the whole amount, so EXP 25 gives a single orb worth 25.
		final ExperienceOrb orb = (ExperienceOrb) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_ORB);
		orb.setExperience(exp);
	}

	/**
	 * Loads a container and, through its Container section, all of its descendants. Each child
	 * receives this container as parent, so only the outermost container counts as top.
	 */
	public DropContainer(final ConfigurationSection mainSection, @Nullable final DropContainer parent) {
		this.name = mainSection.getString("Name");
		this.dropConditions = Maps.newHashMap();
		this.itemDrops = Lists.newLinkedList();
		this.subcontainer = Lists.newLinkedList();
		this.commandDrops = Lists.newLinkedList();
		this.parentContainer = Optional.ofNullable(parent);
		this.smartInv = SmartInventory.builder().size(5).title(this.name).provider(new ContainerProvider(this))
				.build();

		// Missing BreakDrops and EXP keys default to false and 0. BlockVanilla is read only for a
		// top container, and getBoolean gives false when it is absent.
		this.breakDrops = mainSection.getBoolean("BreakDrops", false);

		if (this.isTop()) {
			this.disableVanillaDrops = mainSection.getBoolean("BlockVanilla");
		}

		this.exp = mainSection.getInt("EXP", 0);

		final ConfigurationSection commandSection = mainSection.getConfigurationSection("Commands");
		if (commandSection != null) {
			for (String key : commandSection.getKeys(false)) {
				// Keys under Commands, Drops and Container are only iterated, not interpreted, so
				// any key names load, in the section's key order.
				commandDrops.add(new CommandDrop(commandSection.getConfigurationSection(key), this));
			}
		}

		final ConfigurationSection dropSection = mainSection.getConfigurationSection("Drops");
		if (dropSection != null) {

			for (String key : dropSection.getKeys(false)) {
				// Each Drops entry is the item stack stored directly under its key, matching how
				// save writes it.
				itemDrops.add(new ItemDrop(dropSection.getItemStack(key), this));
			}

		}
		final ConfigurationSection containerSection = mainSection.getConfigurationSection("Container");
		if (containerSection != null) {
			for (String key : containerSection.getKeys(false)) {
				subcontainer.add(new DropContainer(containerSection.getConfigurationSection(key), this));
			}
		}
		final ConfigurationSection conditionSection = mainSection.getConfigurationSection("Conditions");
		if (conditionSection != null) {
			for (String key : conditionSection.getKeys(false)) {
				// A later condition of the same class overwrites an earlier one in the map.
				final BaseCondition condition = BaseCondition.loadFrom(conditionSection.getConfigurationSection(key));
				dropConditions.put(condition.getClass(), condition);
			}
		}
	}

	// Drains the command, item and sub container lists while writing them out
	public void save(final ConfigurationSection config) {
		// createSection replaces any section already at that path, so entries from an earlier save
		// do not stay under Commands, Drops, Container or Conditions.
		config.set("Name", name);

		if (this.isTop()) {
			config.set("BlockVanilla", disableVanillaDrops);
		}

		config.set("EXP", exp);

		config.set("BreakDrops", breakDrops);

		int commandIndex = 0;
		final ConfigurationSection commandSection = config.createSection("Commands");
		while (!commandDrops.isEmpty()) {
			// Commands and drops are keyed 0, 1, 2 and so on, and sub containers C0, C1. Because
			// poll takes from the head, the saved order matches the list order.
			ConfigurationSection cmdSec = commandSection.createSection(String.valueOf(commandIndex++));
			commandDrops.poll().save(cmdSec);
		}

		int dropIndex = 0;
		final ConfigurationSection dropSection = config.createSection("Drops");
		while (!itemDrops.isEmpty()) {
			dropSection.set(String.valueOf(dropIndex++), itemDrops.poll().getItem());
		}

		int containerIndex = 0;
		final ConfigurationSection containerSection = config.createSection("Container");
		while (!subcontainer.isEmpty()) {
			final ConfigurationSection cdSection = containerSection
					.createSection("C" + containerIndex++);
			subcontainer.poll().save(cdSection);
		}

		final ConfigurationSection conditionSection = config.createSection("Conditions");
		for (BaseCondition condition : dropConditions.values()) {
			// Every condition writes into the same Conditions section, and each condition chooses
			// its own key.
			condition.save(conditionSection);
		}

	}

	/**
	 * The getters return the live lists and map, so callers such as CommandDrop and the GUI change
	 * this container directly.
	 */
	public LinkedList<ItemDrop> getItemDrops() {
		return itemDrops;
	}

	public LinkedList<CommandDrop> getCommandDrops() {
		return commandDrops;
	}

	public LinkedList<DropContainer> getSubcontainer() {
		return subcontainer;
	}

	public Map<Class<? extends BaseCondition>, BaseCondition> getDropConditions() {
		return dropConditions;
	}

	public Optional<DropContainer> getParentContainer() {
		return parentContainer;
	}

	public SmartInventory getSmartInv() {
		return smartInv;
	}

	public boolean isDisableVanillaDrops() {
		return disableVanillaDrops;
	}

	public void setDisableVanillaDrops(boolean disableVanillaDrops) {
		this.disableVanillaDrops = disableVanillaDrops;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public boolean isBreakDrops() {
		return breakDrops;
	}

	public void setBreakDrops(boolean breakDrops) {
		this.breakDrops = breakDrops;
	}

}
