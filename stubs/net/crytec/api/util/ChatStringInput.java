// Stand-in for the net.crytec utility library's ChatStringInput: a player's next chat line goes to a consumer.
package net.crytec.api.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * One consumer waits per player; their next chat is cancelled and passed to it, then dropped.
 */
public final class ChatStringInput {

  private static final Map<Player, Consumer<String>> WAITING = new WeakHashMap<>();
  private static final Listener CHAT = new Listener() {
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
      Consumer<String> consumer = WAITING.remove(event.getPlayer());
      if (consumer != null) {
        event.setCancelled(true);
        consumer.accept(event.getMessage());
      }
    }
  };

  private ChatStringInput() {
  }

  public static void addPlayer(Player player, Consumer<String> consumer) {
    WAITING.put(player, consumer);
    Bukkit.getPluginManager().registerEvents(CHAT, null);
  }
}
