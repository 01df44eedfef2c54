// Stand-in for Bukkit's Sound: the sounds this plug-in plays.
package org.bukkit;

public enum Sound {
  UI_BUTTON_CLICK,
  ENTITY_ARMOR_STAND_BREAK,
  ENTITY_EXPERIENCE_ORB_PICKUP,
  BLOCK_NOTE_BLOCK_GUITAR,
  BLOCK_ANVIL_BREAK
}
