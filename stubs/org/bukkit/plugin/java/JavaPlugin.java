// Stand-in for Bukkit's JavaPlugin: name, data folder, bundled resources and a logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class JavaPlugin {

  private final Logger logger = Logger.getAnonymousLogger();
  private File dataFolder;

  /** Called by the plug-in manager before onLoad. */
  public void init(String name) {
    dataFolder = new File(new File(getServer().getFolder(), "plugins"), name);
    logger.setUseParentHandlers(false);
    logger.addHandler(new Handler() {
      public void publish(LogRecord record) {
        getServer().log("[" + name + "] " + record.getMessage());
      }

      public void flush() {
      }

      public void close() {
      }
    });
  }

  public void onLoad() {
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public Server getServer() {
    return Bukkit.getServer();
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public Logger getLogger() {
    return logger;
  }

  public InputStream getResource(String name) {
    return getClass().getClassLoader().getResourceAsStream(name);
  }

  public void saveResource(String name, boolean replace) {
    File target = new File(dataFolder, name);
    // Returns silently when the file exists; Bukkit logs a warning instead.
    if (target.exists() && !replace) {
      return;
    }
    try (InputStream in = getResource(name)) {
      target.getParentFile().mkdirs();
      Files.copy(in, target.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
