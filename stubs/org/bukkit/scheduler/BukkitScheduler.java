// Stand-in for Bukkit's scheduler: tasks run once the server has ticked far enough.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

  private final List<Task> tasks = new ArrayList<>();
  private long tick;

  public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
    tasks.add(new Task(task, tick + Math.max(1, delay)));
  }

  /** Passes one tick and runs the tasks due by then. */
  public void tick() {
    tick++;
    for (Task task : new ArrayList<>(tasks)) {
      if (task.due <= tick) {
        tasks.remove(task);
        task.runnable.run();
      }
    }
  }

  private record Task(Runnable runnable, long due) {
  }
}
