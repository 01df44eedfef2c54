// Stand-in for Bukkit's PluginManager: the loaded plug-ins and the listeners that get fired events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

  private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
  private final List<Listener> listeners = new ArrayList<>();

  /** Enables the plug-in under that name, with its data folder plugins/NAME. */
  public void enablePlugin(JavaPlugin plugin, String name) {
    plugins.put(name, plugin);
    plugin.init(name);
    plugin.onLoad();
    plugin.onEnable();
  }

  public void disablePlugins() {
    plugins.values().forEach(JavaPlugin::onDisable);
    plugins.clear();
  }

  public JavaPlugin getPlugin(String name) {
    return plugins.get(name);
  }

  /** Registering a listener a second time changes nothing. */
  public void registerEvents(Listener listener, JavaPlugin plugin) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void callEvent(Event event) {
    // Handlers run in registration order whether the event is cancelled or not; Bukkit sorts by
    // priority and can skip cancelled events.
    for (Listener listener : new ArrayList<>(listeners)) {
      // Public methods only, so a private handler never runs here; Bukkit also scans declared
      // methods.
      for (Method method : listener.getClass().getMethods()) {
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
          invoke(method, listener, event);
        }
      }
    }
  }

  private void invoke(Method method, Listener listener, Event event) {
    try {
      method.setAccessible(true);
      method.invoke(listener, event);
    } catch (InvocationTargetException e) {
      Bukkit.getServer().log("Could not pass " + event.getClass().getSimpleName() + " to "
          + listener.getClass().getSimpleName() + ": " + e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
