/*
 * Manages the plugin's YAML files: the main configuration, the language file, and one file per
 * block material in a "blocks" folder. setup must run first. It creates the folders, copies
 * bundled defaults for a missing config or language file, loads both, caches each block file whose
 * name is a Material constant, and adds any missing bundled keys to the language file. load then
 * turns the cached block configurations into drop containers in the block manager. save writes
 * every container back to its material's file.
 */
package com.mibeto.stoppblockdrops.fileIO;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.DropContainer;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

  private final AdvancedBlockDrops plugin;
  private final File configFile;
  private final File blockFolder;
  private final File languageFile;
  private FileConfiguration config;
  private FileConfiguration language;
  /**
   * Filled only by setup and read only by load; it holds configurations as read from disk, and
   * save does not update it.
   */
  private final Map<Material, FileConfiguration> blockConfigurations;

  {
    blockConfigurations = Maps.newHashMap();
  }

  public FileManager(AdvancedBlockDrops plugin) {
    this.plugin = plugin;
    this.configFile = new File(this.plugin.getDataFolder(), "configuration.yml");
    this.blockFolder = new File(this.plugin.getDataFolder(), "blocks");
    this.languageFile = new File(this.plugin.getDataFolder(), "language.yml");
  }

  public void setup() {
    this.plugin.getDataFolder().mkdir();
    this.blockFolder.mkdirs();

    if (!this.configFile.exists()) {
      this.plugin.saveResource("configuration.yml", false);
    }
    this.config = YamlConfiguration.loadConfiguration(this.configFile);

    if (!languageFile.exists()) {
      this.plugin.saveResource("language.yml", false);
    }
    this.language = YamlConfiguration.loadConfiguration(this.languageFile);

    for (File blockFile : this.blockFolder.listFiles()) {
      // The enum check is case-sensitive, so STONE.yml maps to Material.STONE, while stone.yml or
      // notes.txt are skipped.
      if (EnumUtils.isValidEnum(Material.class, blockFile.getName().replace(".yml", ""))) {
        FileConfiguration blockConfig = YamlConfiguration.loadConfiguration(blockFile);
        this.blockConfigurations.put(Material.valueOf(blockFile.getName().replace(".yml", "")), blockConfig);
      }
    }

    this.checkLanguage();

  }

  public void save() {
    this.plugin.getBlockManager().getMaterialDrops().forEach((mat, container) -> {
      File containerFile = new File(blockFolder, mat.toString() + ".yml");
      // Loading the existing file first keeps keys the container does not write; a file that
      // doesn't exist yet gives an empty configuration.
      FileConfiguration containerConfig = YamlConfiguration.loadConfiguration(containerFile);

      container.save(containerConfig);

      try {
        containerConfig.save(containerFile);
      } catch (IOException e) {
        // A failed write is printed, and the loop goes on to the next material.
        e.printStackTrace();
      }
    });

  }

  public void load() {
    for (Material mat : this.blockConfigurations.keySet()) {
      FileConfiguration containerConfig = this.blockConfigurations.get(mat);
      // Each cached configuration becomes a new container, replacing any container already mapped
      // to that material.
      DropContainer container = new DropContainer(containerConfig, null);

      this.plugin.getBlockManager().getMaterialDrops().put(mat, container);
    }
  }

  private void checkLanguage() {
    // Reads the bundled language.yml from the plugin jar as UTF-8 and uses it as the list of keys
    // that must exist.
    FileConfiguration lang = YamlConfiguration.loadConfiguration(new InputStreamReader(this.plugin.getResource("language.yml"), StandardCharsets.UTF_8));
    boolean isChanged = false;

    // The deep key listing visits both sections and plain values. Entries the user already has are
    // never overwritten, so only missing ones are added, such as a new Condition.Time.Name
    // default.
    for (String key : lang.getKeys(true)) {

      if (lang.isConfigurationSection(key)) {
        if (language.getConfigurationSection(key) != null) {
          continue;
        }
        language.createSection(key);
      } else {
        if (this.language.isSet(key)) {
          continue;
        }
        this.language.set(key, lang.get(key));
      }
      isChanged = true;
    }

    // The file is rewritten only when at least one entry was added.
    if (isChanged) {
      this.plugin.getLogger().info("Adding language entrys.");
      try {
        this.language.save(this.languageFile);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public FileConfiguration getConfig() {
    return this.config;
  }

  public FileConfiguration getLanguage() {
    return this.language;
  }

  public Map<Material, FileConfiguration> getBlockConfigurations() {
    return this.blockConfigurations;
  }


}
