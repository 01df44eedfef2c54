// Stand-in for the net.crytec.acf command framework's CommandCompletions: named lists of values.
package net.crytec.acf;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.command.CommandSender;

public class CommandCompletions {

  private final Map<String, Function<CommandSender, Collection<String>>> completions = new HashMap<>();

  public void registerCompletion(String id, Function<CommandSender, Collection<String>> completion) {
    completions.put(id, completion);
  }

  /** The values of a completion named as in an annotation, e.g. "@material". */
  Collection<String> of(String reference, CommandSender sender) {
    Function<CommandSender, Collection<String>> completion = completions.get(reference.substring(1));
    return completion == null ? List.of() : completion.apply(sender);
  }
}
