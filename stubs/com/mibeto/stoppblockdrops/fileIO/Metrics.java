// Stand-in for bStats' Metrics, which reports usage to bStats' server: this one sends nothing.
package com.mibeto.stoppblockdrops.fileIO;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

  public Metrics(JavaPlugin plugin) {
  }
}
