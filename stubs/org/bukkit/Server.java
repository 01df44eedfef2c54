// Stand-in for the Minecraft server: worlds, players, commands, plug-ins and what it prints.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This is a class here, whereas Bukkit's Server is an interface.
 */
public class Server {

  private final File folder;
  private final PrintStream out;
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final Map<String, Command> commandMap = new LinkedHashMap<>();
  private final Map<String, World> worlds = new LinkedHashMap<>();
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final CommandSender console = new CommandSender() {
    public String getName() {
      return "CONSOLE";
    }

    public void sendMessage(String message) {
      log("[to CONSOLE] " + message);
    }

    public boolean hasPermission(String node) {
      return true;
    }
  };

  public Server(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    Bukkit.setServer(this);
  }

  /** Prints a line as the server shows it, colour codes removed. */
  public void log(String line) {
    out.println(line.replaceAll("§.", ""));
  }

  public File getFolder() {
    return folder;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  public Map<String, Command> getCommandMap() {
    return commandMap;
  }

  public CommandSender getConsoleSender() {
    return console;
  }

  /**
   * An unknown name creates and stores a new world, where Bukkit's getWorld returns null.
   */
  public World getWorld(String name) {
    return worlds.computeIfAbsent(name, World::new);
  }

  public Map<String, World> getWorlds() {
    return worlds;
  }

  public Map<String, Player> getPlayers() {
    return players;
  }

  public boolean dispatchCommand(CommandSender sender, String line) {
    log(sender.getName() + " issued server command: /" + line);
    String[] words = line.split(" ", -1);
    Command command = commandMap.get(words[0].toLowerCase());
    if (command == null) {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
      return false;
    }
    String[] args = new String[words.length - 1];
    System.arraycopy(words, 1, args, 0, args.length);
    return command.execute(sender, words[0], args);
  }
}
