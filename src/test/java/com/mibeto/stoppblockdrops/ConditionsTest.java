/*
 * Each test puts one condition of a chosen kind on a sub container that drops one diamond from the
 * STONE table. It then changes the condition by clicks and anvil text and releases the table
 * again. The diamond appearing in the printed output shows that the condition held, and refused
 * input must send Steve its exact message.
 */
package com.mibeto.stoppblockdrops;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each condition on a sub container that drops a diamond, edited in its condition editor. */
class ConditionsTest {

  @TempDir
  File folder;

  private Session session;

  /** Leaves the condition editor open with the chosen condition in slot 0. */
  private void withCondition(int choice) {
    session = new Session(folder);
    // Clicks here: 42 adds a sub container and 0 opens it, 43 adds an item drop and 0 edits it,
    // the diamond goes into slot 4 and 7 saves it, and 44 goes back. A middle click on 0 opens the
    // sub container's conditions, and 43 there opens the chooser, whose slots 0 to 6 hold the
    // seven kinds.
    session.run("join Steve op", Session.EDIT, "Steve click 42", "Steve click 0", "Steve click 43",
        "Steve click 0", "Steve put 4 DIAMOND", "Steve click 7", "Steve click 44", "Steve click 0 middle",
        "Steve click 43", "Steve click " + choice);
  }

  private boolean drops(String... before) {
    // The release goes last, so any clicks or state changes passed in take effect before the table
    // drops.
    String[] lines = Arrays.copyOf(before, before.length + 1);
    lines[before.length] = Session.RELEASE;
    return session.run(lines).contains("Dropped DIAMOND x1");
  }

  private void refuses(String message, String... lines) {
    String out = session.run(lines);
    // The trailing newline makes the message match a whole line, not just its start.
    assertTrue(out.contains("[to Steve] [BlockDrops] " + message + "\n"), out);
  }

  @Test
  void chanceOfHundredAlwaysDropsAndZeroNever() {
    withCondition(0);
    assertTrue(drops());
    refuses("lots is not a number.", "Steve click 0", "Steve anvil lots");
    assertTrue(drops());
    assertFalse(drops("Steve click 0", "Steve anvil 0"));
  }

  @Test
  void enchantmentNeedsTheEnchantmentAtTheLevelOnTheHeldItem() {
    withCondition(1);
    assertFalse(drops("Steve hold DIAMOND_PICKAXE"));
    // A pickaxe with LOOT_BONUS_BLOCKS 2 meets the condition as first chosen, which a plain
    // pickaxe does not.
    assertTrue(drops("Steve hold DIAMOND_PICKAXE 1 LOOT_BONUS_BLOCKS 2"));
    refuses("The level must be a whole number.", "Steve click 0", "Steve anvil two");
    refuses("There is no enchantment of that name.", "Steve click 0 middle", "Steve anvil SHARPNESS");
    assertFalse(drops("Steve click 0", "Steve anvil 3"));
    assertTrue(drops("Steve click 0 middle", "Steve anvil DIG_SPEED", "Steve hold DIAMOND_PICKAXE 1 DIG_SPEED 3"));

    session.restart();
    // The restart stops the console, which saves STONE.yml, so the enchantment name can be
    // rewritten on disk; a new session then loads the rewritten table.
    session.write("blocks/STONE.yml", session.read("blocks/STONE.yml").replace("DIG_SPEED", "EFFICIENCY"));
    session = new Session(folder);
    assertTrue(drops("join Steve op", "Steve hold DIAMOND_PICKAXE 1 LOOT_BONUS_BLOCKS 3"));
  }

  @Test
  void biomeMustMatchWhereThePlayerStands() {
    withCondition(2);
    assertTrue(drops());
    refuses("desert is not a biome.", "Steve click 0", "Steve anvil desert");
    assertFalse(drops("Steve click 0", "Steve anvil DESERT"));
    assertTrue(drops("biome DESERT"));
  }

  @Test
  void timeTogglesBetweenDayAndNightAndIsRemovedByRightClick() {
    withCondition(3);
    assertTrue(drops("time 11999"));
    // Tick 11999 still counts as day and 12000 as night under the condition as first chosen, which
    // is day.
    assertFalse(drops("time 12000"));
    String out = session.run("Steve click 0");
    assertTrue(out.contains("0: CLOCK x1 'Time: NIGHT' [, Left click: switch day / night, Right click: remove]"), out);
    assertTrue(drops());
    assertFalse(drops("time 0"));
    assertTrue(drops("Steve click 0 right"));
  }

  @Test
  void permissionIsCheckedOnThePlayerWhoBreaks() {
    withCondition(4);
    session.run("Steve click 0", "Steve anvil vip.drops", "join Alex");
    // Alex, who is not an operator, breaks the block instead of using the command, which refuses
    // players without its permission; the permission is then given to Alex alone.
    assertFalse(session.run("Alex break STONE 1 64 1").contains("Dropped DIAMOND"));
    assertTrue(session.run("Alex perm vip.drops", "Alex break STONE 1 64 1").contains("Dropped DIAMOND"));
  }

  @Test
  void heightBoundsAreExclusive() {
    withCondition(5);
    assertFalse(drops());
    assertTrue(drops("Steve tp 0 63 0"));
    refuses("The lower bound must be a whole number.", "Steve click 0 middle", "Steve anvil low");
    refuses("high is not a whole number.", "Steve click 0", "Steve anvil high");
    // Steve still stands at y 63, which a lower bound of 63 excludes; with the upper bound at 70,
    // y 64 lies strictly between the bounds and drops.
    assertFalse(drops("Steve click 0 middle", "Steve anvil 63"));
    assertTrue(drops("Steve click 0", "Steve anvil 70", "Steve tp 0 64 0"));
  }

  @Test
  void playerLevelIsInclusiveAndEveryConditionMustHold() {
    withCondition(6);
    assertTrue(drops("Steve level 10"));
    refuses("ten is not a whole number.", "Steve click 0", "Steve anvil ten");
    assertFalse(drops("Steve level 9"));
    // The added Chance condition passes, but level 9 still fails the level condition, so nothing
    // drops.
    assertFalse(drops("Steve click 43", "Steve click 0"));
    assertTrue(drops("Steve level 12"));
  }
}
