/*
 * Checks the rules a release rests on. A sub container with break drops that has dropped ends the
 * release, and the world list and AllowCreative decide whether breaking a block uses its table.
 * Placeholders resolve only with PlaceholderAPI loaded, and a table with every kind of entry saves
 * and loads unchanged.
 */
package com.mibeto.stoppblockdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.mibeto.stoppblockdrops.Session.EDIT;
import static com.mibeto.stoppblockdrops.Session.RELEASE;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that releasing, filtering and saving a table rest on. */
class DropRulesTest {

  @TempDir
  File folder;

  @Test
  void breakDropsStopsTheLaterSubContainersOnlyOnceItHasDropped() {
    Session session = new Session(folder);
    // Slot 39 turns on break drops for the first sub container, which drops a diamond; the second
    // keeps its default STONE item and is skipped once the first has dropped.
    String out = session.run("join Steve op", EDIT, "Steve click 42", "Steve click 42", "Steve click 0",
        "Steve click 43", "Steve click 0", "Steve put 4 DIAMOND", "Steve click 7", "Steve click 39", "Steve click 44",
        "Steve click 1", "Steve click 43", "Steve click 44", RELEASE);

    assertTrue(out.contains("Dropped DIAMOND x1"), out);
    assertFalse(out.contains("Dropped STONE"), out);

    // A chance of 0 added to the first sub container stops its drop, so the release goes on to the
    // second.
    out = session.run("Steve click 0 middle", "Steve click 43", "Steve click 0", "Steve click 0", "Steve anvil 0", RELEASE);
    assertFalse(out.contains("Dropped DIAMOND"), out);
    assertTrue(out.contains("Dropped STONE x1"), out);
  }

  @Test
  void tablesDropOnlyInTheListedWorldsAndNotForCreativeUnlessAllowed() {
    Session session = new Session(folder);
    session.write("configuration.yml", "Worlds:\n- world\n");
    session.restart();
    String out = session.run("join Steve op", EDIT, "Steve click 43", "Steve click 0", "Steve put 4 DIAMOND",
        "Steve click 7", "Steve close", "Steve tp 0 64 0 nether", "Steve break STONE 1 64 1");

    assertFalse(out.contains("Dropped DIAMOND"), out);
    // In an unlisted world the table is ignored and the block drops itself at its centre, 1 + 0.5
    // = 1.5.
    assertTrue(out.contains("Dropped STONE x1 at nether 1.5 64.5 1.5"), out);
    assertTrue(session.run("Steve tp 0 64 0 world", "Steve break STONE 1 64 1").contains("Dropped DIAMOND"));
    // Creative breaking drops nothing at all until AllowCreative is set and the configuration is
    // loaded again.
    assertFalse(session.run("Steve gamemode creative", "Steve break STONE 1 64 1").contains("Dropped"));

    session.write("configuration.yml", "Worlds:\n- world\nAllowCreative: true\n");
    session.restart();
    assertTrue(session.run("join Steve op", "Steve gamemode creative", "Steve break STONE 1 64 1").contains("Dropped DIAMOND"));
  }

  @Test
  void placeholdersAreResolvedOnlyWithPlaceholderApi() {
    Session session = new Session(folder);
    String out = session.run("join Steve op", EDIT, "Steve click 38", "Steve click 0",
        "Steve chat say %player_name% <player>", RELEASE);
    // Without PlaceholderAPI only <player> is filled in; %player_name% stays as typed.
    assertTrue(out.contains("Steve issued server command: /say %player_name% Steve"), out);

    session.restart("PlaceholderAPI");
    out = session.run("join Steve op", RELEASE);
    // The command drop saved at stop is loaded again, and PlaceholderAPI now fills %player_name%
    // too.
    assertTrue(out.contains("Steve issued server command: /say Steve Steve"), out);
  }

  @Test
  void aFullTableIsSavedAndLoadedBackEqual() {
    Session session = new Session(folder);
    session.run("join Steve op", EDIT, "Steve click 43", "Steve click 38", "Steve click 1 middle", "Steve click 37",
        "Steve anvil 3", "Steve click 36", "Steve click 42", "Steve click 2", "Steve click 39", "Steve click 43",
        "Steve click 44", "Steve click 2 middle", "Steve click 43", "Steve click 1", "Steve click 0 middle",
        "Steve anvil SILK_TOUCH");
    // Adds the six kinds not yet present, so every condition type ends up in the saved file.
    for (int choice : new int[] {0, 2, 3, 4, 5, 6}) {
      session.run("Steve click 43", "Steve click " + choice);
    }

    // The first restart saves the edited table; the second loads it and saves it again, so equal
    // text shows that loading keeps every entry.
    session.restart();
    String saved = session.read("blocks/STONE.yml");
    session.restart();

    assertEquals(saved, session.read("blocks/STONE.yml"));
    for (String part : new String[] {"BlockVanilla: true", "EXP: 3", "Sender: CONSOLE", "BreakDrops: true",
        "material: STONE", "Biome:", "Chance:", "value_2: SILK_TOUCH", "Height:", "PlayerLevel:", "Permission:", "Time:"}) {
      assertTrue(saved.contains(part), part + " in " + saved);
    }
  }
}
