// Stand-in for Bukkit's Command: a server command that runs and tab-completes.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

  public abstract boolean execute(CommandSender sender, String label, String[] args);

  public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
