// Stand-in for the net.crytec.acf command framework's BukkitCommandManager: turns an annotated
// BaseCommand into a server command that checks its sender and arguments, then runs the subcommand.
package net.crytec.acf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.crytec.acf.annotation.CommandAlias;
import net.crytec.acf.annotation.CommandCompletion;
import net.crytec.acf.annotation.CommandPermission;
import net.crytec.acf.annotation.Subcommand;
import net.crytec.acf.annotation.Values;

import org.apache.commons.lang3.EnumUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitCommandManager {

  private final JavaPlugin plugin;
  private final CommandCompletions completions = new CommandCompletions();

  public BukkitCommandManager(JavaPlugin plugin) {
    this.plugin = plugin;
  }

  public CommandCompletions getCommandCompletions() {
    return completions;
  }

  public void registerCommand(BaseCommand command) {
    String alias = command.getClass().getAnnotation(CommandAlias.class).value();
    CommandPermission permission = command.getClass().getAnnotation(CommandPermission.class);
    Map<String, Method> subcommands = new LinkedHashMap<>();
    for (Method method : command.getClass().getMethods()) {
      if (method.isAnnotationPresent(Subcommand.class)) {
        subcommands.put(method.getAnnotation(Subcommand.class).value(), method);
      }
    }
    plugin.getServer().getCommandMap().put(alias, new Command() {
      public boolean execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission.value())) {
          sender.sendMessage("§cYou do not have permission to use this command.");
          return true;
        }
        Method method = args.length == 0 ? null : subcommands.get(args[0].toLowerCase());
        if (method == null || args.length < method.getParameterCount()) {
          sender.sendMessage("§cUsage: /" + alias + " <" + String.join("|", subcommands.keySet()) + "> <value>");
          return true;
        }
        return run(command, method, sender, args);
      }

      public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        if (args.length == 1) {
          return startingWith(subcommands.keySet(), args[0]);
        }
        Method method = subcommands.get(args[0].toLowerCase());
        // Only a second argument is ever completed, and the whole annotation value is looked up as
        // a single completion name; ACF splits the value at spaces and completes each argument
        // position from its own part.
        if (args.length != 2 || method == null || !method.isAnnotationPresent(CommandCompletion.class)) {
          return List.of();
        }
        return startingWith(completions.of(method.getAnnotation(CommandCompletion.class).value(), sender), args[1]);
      }
    });
  }

  /** Arguments after the subcommand fill the parameters after a leading Player. */
  private boolean run(BaseCommand command, Method method, CommandSender sender, String[] args) {
    Parameter[] parameters = method.getParameters();
    Object[] values = new Object[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      if (i == 0 && parameters[0].getType() == Player.class) {
        if (!(sender instanceof Player)) {
          sender.sendMessage("§cThis command can only be used by a player.");
          return true;
        }
        values[0] = sender;
      } else {
        values[i] = convert(parameters[i], args[i], sender);
        if (values[i] == null) {
          sender.sendMessage("§c'" + args[i] + "' is not a valid value here.");
          return true;
        }
      }
    }
    try {
      method.invoke(command, values);
    } catch (IllegalAccessException | InvocationTargetException e) {
      // An exception from the subcommand escapes here wrapped in IllegalStateException, whereas
      // ACF catches it and sends the sender a generic error message.
      throw new IllegalStateException(e);
    }
    return true;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Object convert(Parameter parameter, String arg, CommandSender sender) {
    if (!parameter.getType().isEnum()) {
      return arg;
    }
    Enum<?> value = EnumUtils.getEnumIgnoreCase((Class) parameter.getType(), arg);
    Values allowed = parameter.getAnnotation(Values.class);
    if (value != null && allowed != null && !completions.of(allowed.value(), sender).contains(value.name())) {
      return null;
    }
    return value;
  }

  private static List<String> startingWith(Iterable<String> values, String typed) {
    List<String> matches = new ArrayList<>();
    values.forEach(value -> {
      if (value.toLowerCase().startsWith(typed.toLowerCase())) {
        matches.add(value);
      }
    });
    return matches;
  }
}
