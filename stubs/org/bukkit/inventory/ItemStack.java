// Stand-in for Bukkit's ItemStack: a material, an amount and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

  private final Material type;
  private final int amount;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public boolean hasItemMeta() {
    return meta.hasDisplayName() || !meta.getLore().isEmpty() || meta.hasEnchants();
  }

  /** A copy, as in Bukkit: changes show only after setItemMeta. */
  public ItemMeta getItemMeta() {
    return meta.clone();
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta.clone();
  }

  @Override
  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount);
    copy.meta = meta.clone();
    return copy;
  }

  @Override
  public String toString() {
    return type + " x" + amount + (hasItemMeta() ? " " + meta : "");
  }
}
