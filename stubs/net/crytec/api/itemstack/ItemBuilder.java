// Stand-in for the net.crytec GUI library's ItemBuilder: a stack with a name and lore lines.
package net.crytec.api.itemstack;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Changes a meta copy, written back to the stack only by build.
 */
public class ItemBuilder {

  private final ItemStack item;
  private final ItemMeta meta;

  public ItemBuilder(Material material) {
    this(new ItemStack(material));
  }

  public ItemBuilder(ItemStack item) {
    this.item = item;
    this.meta = item.getItemMeta();
  }

  public ItemBuilder name(String name) {
    meta.setDisplayName(name);
    return this;
  }

  public ItemBuilder lore(String line) {
    meta.getLore().add(line);
    return this;
  }

  public ItemBuilder lore(List<String> lines) {
    meta.getLore().addAll(lines);
    return this;
  }

  public ItemStack build() {
    item.setItemMeta(meta);
    return item;
  }
}
