/*
 * Each test drives the plug-in through Session lines, as players and the console would: they join,
 * click editor slots, type into anvils and chat, break blocks or kill entities. Each test then
 * checks what the server printed or what the plug-in wrote into its data folder. In the table
 * editor, slot 36 toggles vanilla drops, 37 sets the experience and 38 adds a command drop. Slot
 * 42 adds a sub container, 43 adds an item drop and 44 goes back. On an entry a left click edits
 * it, a middle click opens its conditions or switches its sender, and a right click removes it.
 */
package com.mibeto.stoppblockdrops;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.mibeto.stoppblockdrops.Session.EDIT;
import static com.mibeto.stoppblockdrops.Session.RELEASE;

import com.mibeto.stoppblockdrops.blocks.DropContainer;
import com.mibeto.stoppblockdrops.blocks.ItemDrop;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job, played as a player and the console would. */
class JobsTest {

  @TempDir
  File folder;

  @Test
  void startWritesItsFilesAndAddsMissingLanguageKeysBack() {
    Session session = new Session(folder);
    assertTrue(session.read("configuration.yml").contains("AllowCreative: false"));
    // The multiline regex removes the whole InterfaceBack line with its newline, so the next start
    // has to put the missing key back.
    session.write("language.yml", session.read("language.yml").replaceAll("(?m)^InterfaceBack:.*\n", ""));

    String log = session.restart("PlaceholderAPI");

    assertTrue(log.contains("[AdvancedBlockDrops] Adding language entrys."), log);
    assertTrue(log.contains("Did find PlaceholderAPI"), log);
    assertTrue(session.read("language.yml").contains("InterfaceBack: §cBack"));
  }

  @Test
  void stopSavesEachTableAndStartLoadsIt() {
    Session session = new Session(folder);
    // Slot 43 adds a STONE item drop, and slot 37 takes the experience from the anvil, here 4.
    session.run("join Steve op", EDIT, "Steve click 43", "Steve click 37", "Steve anvil 4");

    session.restart();

    assertTrue(session.read("blocks/STONE.yml").contains("material: STONE"));
    String out = session.run("join Steve op", RELEASE);
    // The drop after the restart comes from the saved file and lands at the centre of the player's
    // block 0 64 0, that is 0.5 64.5 0.5.
    assertTrue(out.contains("Dropped STONE x1 at world 0.5 64.5 0.5"), out);
    assertTrue(out.contains("Experience orb of 4"), out);
  }

  @Test
  void editOpensTheEditorForAdminsOnBlocksOnly() {
    Session session = new Session(folder);
    // Alex joins without operator rights, DIAMOND is offered as an edit target, and the console
    // tries the command with no player.
    String out = session.run("join Steve op", "join Alex", EDIT, "Alex /blockdrops edit STONE",
        "Steve /blockdrops edit DIAMOND", "console blockdrops edit STONE");

    // An empty table lists nothing before slot 36, where IRON_PICKAXE stands while vanilla drops
    // are on.
    assertTrue(out.contains("[Steve opens] STONE - Drops\n  36: IRON_PICKAXE"), out);
    assertTrue(out.contains("[to Alex] You do not have permission"), out);
    assertTrue(out.contains("[to Steve] 'DIAMOND' is not a valid value here."), out);
    assertTrue(out.contains("[to CONSOLE] This command can only be used by a player."), out);
  }

  @Test
  void dropReleasesTheTableAtThePlayer() {
    Session session = new Session(folder);
    String out = session.run("join Steve op", EDIT, "Steve click 43", "Steve tp 7 70 -2", RELEASE);

    // The drop lands at the centre of the player's block: 7 + 0.5 = 7.5, 70 + 0.5 = 70.5 and -2 +
    // 0.5 = -1.5.
    assertTrue(out.contains("Dropped STONE x1 at world 7.5 70.5 -1.5"), out);
  }

  @Test
  void materialCompletionListsBlocksOnly() {
    Session session = new Session(folder);
    String out = session.run("join Steve op", "Steve tab /blockdrops edit ST", "Steve tab /blockdrops drop l");

    // Completion matches the start of each name whatever its case, so 'l' gives LADDER and 'ST'
    // gives both names starting with ST.
    assertTrue(out.contains("[Steve tab] STONE, STONE_BRICKS\n"), out);
    assertTrue(out.contains("[Steve tab] LADDER\n"), out);
  }

  @Test
  void itemDropsAreAddedEditedAndRemoved() {
    Session session = new Session(folder);
    // Two item drops are added: the first is set to three diamonds and saved with slot 7, the
    // second is emptied with AIR before the editor closes.
    String out = session.run("join Steve op", EDIT, "Steve click 43", "Steve click 43", "Steve click 0",
        "Steve put 4 DIAMOND 3", "Steve click 7", "Steve click 1", "Steve put 4 AIR", "Steve close");

    // Only drop 0 is listed before slot 36, so the drop emptied with AIR is gone after the close.
    assertTrue(out.contains("  0: DIAMOND x3 '' [, Left click: edit, Right click: remove]\n  36:"), out);

    out = session.run("Steve click 0 right", RELEASE);
    // A right click on drop 0 removes it and leaves the table empty, so the release drops nothing.
    assertTrue(out.contains("[Steve opens] STONE - Drops\n  36:"), out);
    assertFalse(out.contains("Dropped"), out);
  }

  @Test
  void commandDropsRunAsPlayerOrConsoleWithThePlayerFilledIn() {
    Session session = new Session(folder);
    String out = session.run("join Steve op", EDIT, "Steve click 38", "Steve click 0", "Steve chat say <player>", RELEASE);

    assertTrue(out.contains("Command: spawn, Sender: Player"), out);
    // The typed line becomes the command instead of a chat message, and <player> turns into Steve
    // when it runs.
    assertFalse(out.contains("<Steve> say"), out);
    assertTrue(out.contains("Steve issued server command: /say Steve"), out);

    // A middle click switches the sender to the console; after the right click removes the drop,
    // the last release runs no command.
    out = session.run(EDIT, "Steve click 0 middle", RELEASE, EDIT, "Steve click 0 right", RELEASE);
    assertTrue(out.contains("Command: say <player>, Sender: Console"), out);
    assertTrue(out.contains("CONSOLE issued server command: /say Steve"), out);
    // Equal first and last positions mean /say ran exactly once across both releases, so the
    // removed drop ran nothing.
    assertTrue(out.indexOf("issued server command: /say") == out.lastIndexOf("issued server command: /say"), out);
  }

  @Test
  void expTakesIntegersOnlyAndDropsAnOrb() {
    Session session = new Session(folder);
    // The second anvil text, many, is not a whole number, so the experience stays at 12.
    String out = session.run("join Steve op", EDIT, "Steve click 37", "Steve anvil 12", "Steve click 37",
        "Steve anvil many", RELEASE);

    assertTrue(out.contains("37: EXPERIENCE_BOTTLE x1 'EXP drop: 12'"), out);
    assertTrue(out.contains("Experience orb of 12 at world 0.5 64.5 0.5"), out);

    // A right click on slot 37 resets the experience to 0, and an experience of 0 drops no orb.
    out = session.run(EDIT, "Steve click 37 right", RELEASE);
    assertTrue(out.contains("'EXP drop: 0'"), out);
    assertFalse(out.contains("Experience orb"), out);
  }

  @Test
  void subContainersOpenGoBackAndAreRemoved() {
    Session session = new Session(folder);
    // A left click opens the sub container, 43 adds STONE inside it and 44 returns. A middle click
    // on it then opens its conditions screen, whose first item is Add a condition in slot 43.
    String out = session.run("join Steve op", EDIT, "Steve click 42", "Steve click 0", "Steve click 43",
        "Steve click 44", "Steve click 0 middle", "Steve click 44", RELEASE);

    assertTrue(out.contains("[Steve opens] Container - 0\n  0: STONE x1"), out);
    assertTrue(out.contains("  0: CHEST x1 'Container - 0'"), out);
    assertTrue(out.contains("[Steve opens] Container - 0\n  43: COMMAND_BLOCK x1 'Add a condition'"), out);
    assertTrue(out.contains("Dropped STONE x1"), out);

    // Right clicking the sub container removes it together with its STONE drop, so nothing drops.
    out = session.run(EDIT, "Steve click 0 right", RELEASE);
    assertFalse(out.contains("Dropped"), out);
  }

  @Test
  void vanillaDropsAreSwitchedOffOnTheTopTable() {
    Session session = new Session(folder);
    // Slot 36 turns vanilla drops off, so breaking STONE with an empty table drops nothing.
    String out = session.run("join Steve op", EDIT, "Steve click 36", "Steve break STONE 3 60 3");

    assertTrue(out.contains("36: BARRIER x1 'Vanilla drops are off. Click to turn them on.'"), out);
    assertFalse(out.contains("Dropped"), out);

    out = session.run(EDIT, "Steve click 36", "Steve break STONE 3 60 3");
    // A second click on 36 turns them back on, and the block drops itself at the centre 3.5 60.5
    // 3.5.
    assertTrue(out.contains("Dropped STONE x1 at world 3.5 60.5 3.5"), out);
  }

  @Test
  void conditionsAreChosenEditedAndDecideTheDrop() {
    Session session = new Session(folder);
    // Slot 6 of the chooser adds Player level, whose value is 10, so Steve gets nothing until the
    // level line sets 10.
    String out = session.run("join Steve op", EDIT, "Steve click 42", "Steve click 0", "Steve click 43",
        "Steve click 44", "Steve click 0 middle", "Steve click 43", "Steve click 6", RELEASE);

    assertTrue(out.contains("[Steve opens] Choose condition\n  0: COOKIE x1 'Chance'\n  1: ENCHANTED_BOOK"
        + " x1 'Enchantment'\n  2: GRASS_BLOCK x1 'Biome'\n  3: CLOCK x1 'Time'\n  4: PAPER x1 'Permission'\n"
        + "  5: OAK_LEAVES x1 'Height'\n  6: EXPERIENCE_BOTTLE x1 'Player level'\n  44: BARRIER"), out);
    assertTrue(out.contains("0: EXPERIENCE_BOTTLE x1 'Player level: 10'"), out);
    assertFalse(out.contains("Dropped"), out);

    out = session.run("Steve level 10", RELEASE);
    assertTrue(out.contains("Dropped STONE x1"), out);
  }

  @Test
  void breakingABlockDropsItsTableAtTheCentre() {
    Session session = new Session(folder);
    String out = session.run("join Steve op", EDIT, "Steve click 43", "Steve close", "Steve break STONE 10 64 -3",
        "Steve break DIRT 1 1 1");

    // Breaking STONE drops twice, once from the table's STONE item and once as the block itself
    // because vanilla drops are on; DIRT has no entries and only drops itself.
    assertTrue(out.contains("Dropped STONE x1 at world 10.5 64.5 -2.5\nDropped STONE x1 at world 10.5 64.5 -2.5"), out);
    assertTrue(out.contains("Dropped DIRT x1 at world 1.5 1.5 1.5"), out);
  }

  @Test
  void entityTablesDropWhenAPlayerKillsSuchAnEntity() {
    Session session = new Session(folder);
    session.run("join Steve op");
    // The zombie's table is opened straight from the entity manager for Steve, so the clicks that
    // follow edit it; the player table gets a diamond added directly.
    DropContainer zombie = AdvancedBlockDrops.getInstance().getEntityManager().getContainerOf(EntityType.ZOMBIE);
    zombie.openForEdit(Bukkit.getServer().getPlayers().get("Steve"));
    DropContainer players = AdvancedBlockDrops.getInstance().getEntityManager().getContainerOf(EntityType.PLAYER);
    players.getItemDrops().add(new ItemDrop(new ItemStack(Material.DIAMOND), players));
    String out = session.run("Steve click 43", "Steve click 36", "Steve close", "Steve kill ZOMBIE",
        "Steve kill COW", "Steve kill PLAYER");

    // The zombie drops its STONE item at 0.5 64.5 0.5 and, with vanilla off, no ROTTEN_FLESH, and
    // killing a PLAYER releases no diamond. The cow has no entries and drops LEATHER at its own
    // position 0.0 64.0 0.0, not at a block centre.
    assertTrue(out.contains("Dropped STONE x1 at world 0.5 64.5 0.5"), out);
    assertFalse(out.contains("ROTTEN_FLESH") || out.contains("DIAMOND"), out);
    assertTrue(out.contains("Dropped LEATHER x1 at world 0.0 64.0 0.0"), out);
    // STONE appears once, so only the zombie kill released a table.
    assertTrue(out.indexOf("Dropped STONE") == out.lastIndexOf("Dropped STONE"), out);
  }
}
