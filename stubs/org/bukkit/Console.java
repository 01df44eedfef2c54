// The stand-in server console: loads the plug-in as a Bukkit server does, then reads typed lines
// (the grammar in README.md) and plays them as players and the console would; 20 ticks pass after each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

  private final Server server;

  private Console(Server server) {
    this.server = server;
  }

  public static void main(String[] args) throws IOException {
    Console console = start(new File("."), System.out, args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
      console.run(line);
    }
    console.stop();
  }

  /** A server in that folder with the plug-in of plugin.yml; the argument PlaceholderAPI loads that stand-in first. */
  public static Console start(File folder, PrintStream out, String... args) {
    Server server = new Server(folder, out);
    if (Arrays.asList(args).contains("PlaceholderAPI")) {
      server.getPluginManager().enablePlugin(new PlaceholderAPIPlugin(), "PlaceholderAPI");
    }
    YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
        Console.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
    try {
      JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
      server.getPluginManager().enablePlugin(plugin, description.getString("name"));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot load " + description.getString("main"), e);
    }
    return new Console(server);
  }

  public void stop() {
    server.getPluginManager().disablePlugins();
    server.log("Server stopped");
  }

  /** Plays one line, then lets 20 ticks pass. */
  public void run(String line) {
    if (line.isBlank() || line.startsWith("#")) {
      return;
    }
    server.log("> " + line);
    try {
      perform(line.stripLeading().split(" +", -1));
    } catch (RuntimeException e) {
      server.log("Cannot do '" + line + "': " + e);
    }
    for (int tick = 0; tick < 20; tick++) {
      server.getScheduler().tick();
    }
  }

  private void perform(String[] words) {
    switch (words[0]) {
      case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
      case "time" -> server.getWorlds().values().forEach(world -> world.setTime(Long.parseLong(words[1])));
      case "biome" -> server.getWorld(words.length > 2 ? words[2] : "world").setBiome(Biome.valueOf(words[1].toUpperCase()));
      case "console" -> server.dispatchCommand(server.getConsoleSender(), rest(words, 1));
      default -> act(player(words[0]), words);
    }
  }

  private void act(Player player, String[] words) {
    if (words[1].startsWith("/")) {
      player.chat(rest(words, 1));
      return;
    }
    switch (words[1]) {
      case "tab" -> tab(player, rest(words, 2).substring(1).split(" ", -1));
      case "chat" -> player.chat(rest(words, 2));
      case "click" -> click(player, number(words[2]), words.length > 3 ? ClickType.valueOf(words[3].toUpperCase()) : ClickType.LEFT, null);
      case "put" -> click(player, number(words[2]), ClickType.LEFT, stack(words, 3));
      case "close" -> player.closeInventory();
      case "anvil" -> anvil(player, rest(words, 2));
      case "hold" -> player.getInventory().setItemInMainHand(stack(words, 2));
      case "tp" -> player.teleport(new Location(words.length > 5 ? server.getWorld(words[5]) : player.getWorld(),
          Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
      case "level" -> player.setLevel(number(words[2]));
      case "gamemode" -> player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
      case "perm" -> player.grant(words[2]);
      case "break" -> breakBlock(player, player.getWorld().getBlockAt(number(words[3]), number(words[4]), number(words[5])), Material.valueOf(words[2].toUpperCase()));
      case "kill" -> kill(player, EntityType.valueOf(words[2].toUpperCase()));
      default -> throw new IllegalArgumentException("unknown action " + words[1]);
    }
  }

  private void join(String name, boolean op) {
    server.getPlayers().put(name, new Player(name, op, new Location(server.getWorld("world"), 0, 64, 0)));
    server.log(name + " joined the game");
  }

  private Player player(String name) {
    Player player = server.getPlayers().get(name);
    if (player == null) {
      throw new IllegalArgumentException("no player or action named " + name);
    }
    return player;
  }

  private void tab(Player player, String[] words) {
    Command command = server.getCommandMap().get(words[0].toLowerCase());
    String[] args = Arrays.copyOfRange(words, 1, words.length);
    server.log("[" + player.getName() + " tab] " + (command == null ? "" : String.join(", ", command.tabComplete(player, words[0], args))));
  }

  /** A click on a slot of the open screen; a carried stack is laid there unless the click is cancelled. */
  private void click(Player player, int slot, ClickType type, ItemStack carried) {
    Inventory screen = player.getOpenInventory();
    if (screen == null || slot < 0 || slot >= screen.getSize()) {
      throw new IllegalArgumentException("no slot " + slot + " on an open screen");
    }
    InventoryClickEvent event = call(new InventoryClickEvent(player, screen, slot, type));
    if (!event.isCancelled() && carried != null) {
      screen.setItem(slot, carried);
    }
  }

  /** The anvil shows the typed text on its result in slot 2, which the player then takes. */
  private void anvil(Player player, String text) {
    Inventory screen = player.getOpenInventory();
    if (screen == null || screen.getType() != InventoryType.ANVIL) {
      throw new IllegalArgumentException("no anvil prompt open");
    }
    ItemStack result = screen.getItem(0).clone();
    ItemMeta meta = result.getItemMeta();
    meta.setDisplayName(text);
    result.setItemMeta(meta);
    screen.setItem(2, result);
    click(player, 2, ClickType.LEFT, null);
  }

  private void breakBlock(Player player, Block block, Material material) {
    // The block is given the named material just before the break event, where on a real server it
    // would already be there.
    block.setType(material);
    if (call(new BlockBreakEvent(block, player)).isCancelled()) {
      return;
    }
    block.setType(Material.AIR);
    // Creative mode yields no drop, as on a real server. Otherwise one item of the broken material
    // drops, which skips vanilla drop rules such as stone dropping cobblestone.
    if (player.getGameMode() != GameMode.CREATIVE && !call(new BlockDropItemEvent(block)).isCancelled()) {
      block.getLocation().getWorld().dropItem(block.getLocation().add(0.5, 0.5, 0.5), new ItemStack(material));
    }
  }

  private void kill(Player player, EntityType type) {
    LivingEntity entity = new LivingEntity(type, player.getLocation());
    entity.setKiller(player);
    List<ItemStack> loot = new ArrayList<>();
    // The loot is at most the one drop item the type names, where a real death can drop varied
    // amounts and items.
    if (type.getDrop() != null) {
      loot.add(new ItemStack(type.getDrop()));
    }
    call(new EntityDeathEvent(entity, loot)).getDrops().forEach(item -> entity.getWorld().dropItem(entity.getLocation(), item));
  }

  private <T extends Event> T call(T event) {
    server.getPluginManager().callEvent(event);
    return event;
  }

  /** MATERIAL [AMOUNT] [ENCHANTMENT LEVEL] from that word on. */
  private static ItemStack stack(String[] words, int from) {
    ItemStack item = new ItemStack(Material.valueOf(words[from].toUpperCase()), words.length > from + 1 ? number(words[from + 1]) : 1);
    if (words.length > from + 3) {
      ItemMeta meta = item.getItemMeta();
      meta.addEnchant(Enchantment.valueOf(words[from + 2].toUpperCase()), number(words[from + 3]));
      item.setItemMeta(meta);
    }
    return item;
  }

  private static int number(String word) {
    return Integer.parseInt(word);
  }

  private static String rest(String[] words, int from) {
    return String.join(" ", Arrays.copyOfRange(words, from, words.length));
  }
}
