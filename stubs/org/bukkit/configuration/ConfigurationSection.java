// Stand-in for Bukkit's ConfigurationSection: nested values in insertion order, addressed by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * This is a concrete class here, whereas in Bukkit ConfigurationSection is an interface that
 * MemorySection implements.
 */
public class ConfigurationSection {

  private final String name;
  private final Map<String, Object> values = new LinkedHashMap<>();

  public ConfigurationSection(String name) {
    this.name = name;
  }

  /** The last part of this section's path. */
  public String getName() {
    return name;
  }

  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    values.forEach((key, value) -> {
      keys.add(key);
      if (deep && value instanceof ConfigurationSection section) {
        section.getKeys(true).forEach(sub -> keys.add(key + "." + sub));
      }
    });
    return keys;
  }

  public Object get(String path) {
    int dot = path.indexOf('.');
    if (dot < 0) {
      return values.get(path);
    }
    return values.get(path.substring(0, dot)) instanceof ConfigurationSection section
        ? section.get(path.substring(dot + 1)) : null;
  }

  public void set(String path, Object value) {
    int dot = path.indexOf('.');
    if (dot >= 0) {
      String key = path.substring(0, dot);
      ConfigurationSection section = getConfigurationSection(key);
      (section == null ? createSection(key) : section).set(path.substring(dot + 1), value);
    } else if (value == null) {
      values.remove(path);
    } else {
      values.put(path, value);
    }
  }

  public ConfigurationSection createSection(String path) {
    ConfigurationSection section = new ConfigurationSection(path.substring(path.lastIndexOf('.') + 1));
    set(path, section);
    return section;
  }

  public boolean isSet(String path) {
    return get(path) != null;
  }

  public boolean isConfigurationSection(String path) {
    return get(path) instanceof ConfigurationSection;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    return get(path) instanceof ConfigurationSection section ? section : null;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List<?> values) {
      values.forEach(value -> list.add(String.valueOf(value)));
    }
    return list;
  }

  public int getInt(String path) {
    return getInt(path, 0);
  }

  public int getInt(String path, int def) {
    return get(path) instanceof Number number ? number.intValue() : def;
  }

  public double getDouble(String path, double def) {
    return get(path) instanceof Number number ? number.doubleValue() : def;
  }

  public boolean getBoolean(String path) {
    return getBoolean(path, false);
  }

  public boolean getBoolean(String path, boolean def) {
    return get(path) instanceof Boolean value ? value : def;
  }

  /**
   * Items are read from a section with material, amount, name, lore and enchantments keys, whereas
   * Bukkit stores an item in its own serialized form with a type key.
   */
  public ItemStack getItemStack(String path) {
    Object value = get(path);
    if (value instanceof ConfigurationSection section) {
      return section.toItemStack();
    }
    return value instanceof ItemStack item ? item : null;
  }

  /** This section as plain maps and lists, an item stack as a map of its parts. */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new LinkedHashMap<>();
    values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap()
        : value instanceof ItemStack item ? toMap(item) : value));
    return map;
  }

  /** Adds the entries of a loaded map, its nested maps as sections. */
  public void fill(Map<?, ?> map) {
    map.forEach((key, value) -> {
      if (value instanceof Map<?, ?> nested) {
        createSection(String.valueOf(key)).fill(nested);
      } else {
        values.put(String.valueOf(key), value);
      }
    });
  }

  private static Map<String, Object> toMap(ItemStack item) {
    Map<String, Object> map = new LinkedHashMap<>();
    ItemMeta meta = item.getItemMeta();
    map.put("material", item.getType().name());
    map.put("amount", item.getAmount());
    if (meta.hasDisplayName()) {
      map.put("name", meta.getDisplayName());
    }
    if (!meta.getLore().isEmpty()) {
      map.put("lore", meta.getLore());
    }
    if (meta.hasEnchants()) {
      Map<String, Object> enchants = new LinkedHashMap<>();
      meta.getEnchants().forEach((enchantment, level) -> enchants.put(enchantment.getName(), level));
      map.put("enchantments", enchants);
    }
    return map;
  }

  private ItemStack toItemStack() {
    ItemStack item = new ItemStack(Material.valueOf(getString("material")), getInt("amount", 1));
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(getString("name"));
    meta.setLore(getStringList("lore"));
    ConfigurationSection enchants = getConfigurationSection("enchantments");
    if (enchants != null) {
      enchants.getKeys(false).forEach(key -> meta.addEnchant(Enchantment.getByName(key), enchants.getInt(key)));
    }
    item.setItemMeta(meta);
    return item;
  }
}
