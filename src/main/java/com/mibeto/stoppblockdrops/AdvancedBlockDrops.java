/*
 * Bukkit plugin entry point that wires the drop system together. It records itself as a static
 * singleton when constructed. On enable it starts metrics, picks placeholder support, sets up and
 * loads files, creates the block, entity and GUI managers, and registers commands and the two
 * event listeners. Language lines and the message prefix are read from the file manager after
 * setup and load, and its save is called on disable.
 */
package com.mibeto.stoppblockdrops;

import com.mibeto.stoppblockdrops.commands.BlockDropCommands;
import com.mibeto.stoppblockdrops.fileIO.FileManager;
import com.mibeto.stoppblockdrops.fileIO.Metrics;
import com.mibeto.stoppblockdrops.listener.DropListener;
import com.mibeto.stoppblockdrops.listener.InventoryListener;
import com.mibeto.stoppblockdrops.manager.BlockManager;
import com.mibeto.stoppblockdrops.manager.EntityManager;
import com.mibeto.stoppblockdrops.manager.GUIManager;
import com.mibeto.stoppblockdrops.manager.PlaceholderParser;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.crytec.acf.BukkitCommandManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedBlockDrops extends JavaPlugin {

	/**
	 * Set in the constructor, so the drop classes that call getInstance in their field
	 * initializers get the plugin once the server has constructed it.
	 */
	private static AdvancedBlockDrops instance;
	private FileManager fileManager;
	private BlockManager blockManager;
	private EntityManager entityManager;
	private GUIManager guiManager;
	private String prefix;
	private Metrics metrics;
	private PlaceholderParser placeholderParser;

	private FileConfiguration language;

	public AdvancedBlockDrops() {
		instance = this;
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onEnable() {
		this.metrics = new Metrics(this);

		// The flag handed to the parser only reflects whether a plugin named PlaceholderAPI is
		// loaded when this plugin enables.
		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null) {
			getLogger().info("Did not find PlaceholderAPI. No variable support for Command Drops other than <player>");
			placeholderParser = new PlaceholderParser(false);
		} else {
			getLogger().info("Did find PlaceholderAPI. Full variable support for Command Drops.");
			placeholderParser = new PlaceholderParser(true);
		}

		this.fileManager = new FileManager(this);

		// setup runs before the language configuration is fetched, the three managers are created
		// before load is called, and the prefix is read from the config only after load.
		fileManager.setup();

		language = fileManager.getLanguage();

		blockManager = new BlockManager(this);
		entityManager = new EntityManager(this);
		guiManager = new GUIManager(this);

		fileManager.load();
		this.prefix = fileManager.getConfig().getString("MessagePrefix");

		registerCommands();

		Bukkit.getPluginManager().registerEvents(new DropListener(blockManager, entityManager), this);
		Bukkit.getPluginManager().registerEvents(new InventoryListener(guiManager), this);
	}

	@Override
	public void onDisable() {
		fileManager.save();
	}

	private void registerCommands() {
		final BukkitCommandManager manager = new BukkitCommandManager(this);

		// Built once at registration. It keeps materials that are blocks and whose names do not
		// start with LEGACY, so STONE is offered and an item-only material such as DIAMOND is not.
		final ImmutableList<String> matCompletion = ImmutableList.copyOf(Arrays.stream(Material.values()).filter(mat -> !mat.toString().startsWith("LEGACY")).filter(mat -> mat.isBlock()).map(Enum::toString).collect(Collectors.toList()));
		manager.getCommandCompletions().registerCompletion("material", context -> matCompletion);

		manager.registerCommand(new BlockDropCommands(blockManager));
	}

	/**
	 * Returns whatever the language configuration holds at the path; under FileConfiguration
	 * rules, a missing path with no default gives null.
	 */
	public String getLanguage(String path) {
		return language.getString(path);
	}

	public List<String> getLanguageList(String path) {
		return language.getStringList(path);
	}

	public static AdvancedBlockDrops getInstance() {
		return instance;
	}

	public FileManager getFileManager() {
		return fileManager;
	}

	public BlockManager getBlockManager() {
		return blockManager;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public GUIManager getGuiManager() {
		return guiManager;
	}

	public String getPrefix() {
		return prefix;
	}

	public Metrics getMetrics() {
		return metrics;
	}

	public PlaceholderParser getPlaceholderParser() {
		return placeholderParser;
	}

}
