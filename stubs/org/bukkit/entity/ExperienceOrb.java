// Stand-in for Bukkit's ExperienceOrb: printed when its experience is set.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ExperienceOrb extends Entity {

  public ExperienceOrb(Location location) {
    super(EntityType.EXPERIENCE_ORB, location);
  }

  public void setExperience(int experience) {
    Bukkit.getServer().log("Experience orb of " + experience + " at " + location);
  }
}
