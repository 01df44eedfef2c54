// Stand-in for the PlaceholderAPI plug-in: loaded by the stand-in console under the name PlaceholderAPI.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
