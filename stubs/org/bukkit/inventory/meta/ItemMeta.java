// Stand-in for Bukkit's ItemMeta: display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

  private String displayName;
  private List<String> lore = new ArrayList<>();
  private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

  public boolean hasDisplayName() {
    return displayName != null;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Gives the live list, empty when there is none; Bukkit gives a copy, or null without lore.
   */
  public List<String> getLore() {
    return lore;
  }

  public void setLore(List<String> lore) {
    this.lore = new ArrayList<>(lore);
  }

  public boolean hasEnchants() {
    return !enchants.isEmpty();
  }

  public int getEnchantLevel(Enchantment enchantment) {
    return enchants.getOrDefault(enchantment, 0);
  }

  /**
   * Live map here; Bukkit's is an unmodifiable copy.
   */
  public Map<Enchantment, Integer> getEnchants() {
    return enchants;
  }

  public void addEnchant(Enchantment enchantment, int level) {
    enchants.put(enchantment, level);
  }

  @Override
  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.displayName = displayName;
    copy.lore = new ArrayList<>(lore);
    copy.enchants = new LinkedHashMap<>(enchants);
    return copy;
  }

  @Override
  public String toString() {
    return "'" + (displayName == null ? "" : displayName) + "'" + (lore.isEmpty() ? "" : " " + lore)
        + (enchants.isEmpty() ? "" : " " + enchants);
  }
}
