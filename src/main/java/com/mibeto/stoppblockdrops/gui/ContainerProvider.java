/*
 * Draws the edit menu for one DropContainer. A bottom row holds fixed control buttons, and the
 * remaining free slots hold the icons of the container's item drops, command drops and
 * sub-containers, in that order. The bottom row depends on where the container sits in the tree:
 * the top container shows a vanilla-drop toggle, while a nested one shows a back button to its
 * parent and a break-drops toggle. Buttons change the container directly and then redraw the menu,
 * either through reOpen or through the container's own openForEdit, so the display reflects the
 * new state.
 */
package com.mibeto.stoppblockdrops.gui;

import com.mibeto.stoppblockdrops.AdvancedBlockDrops;
import com.mibeto.stoppblockdrops.blocks.CommandDrop;
import com.mibeto.stoppblockdrops.blocks.DropContainer;
import com.mibeto.stoppblockdrops.blocks.ItemDrop;

import net.crytec.api.itemstack.ItemBuilder;
import net.crytec.api.smartInv.ClickableItem;
import net.crytec.api.smartInv.content.InventoryContents;
import net.crytec.api.smartInv.content.InventoryProvider;
import net.crytec.api.smartInv.content.SlotPos;
import net.crytec.api.util.UtilMath;
import net.crytec.api.util.UtilPlayer;
import net.crytec.api.util.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ContainerProvider implements InventoryProvider {

  private final DropContainer container;

  public ContainerProvider(DropContainer container) {
    this.container = container;
  }

  private final AdvancedBlockDrops plugin = AdvancedBlockDrops.getInstance();

  @Override
  public void init(Player player, InventoryContents contents) {
    // Nested containers get a back button that opens the parent's edit view through
    // getParentContainer().get(), plus a break-drops toggle. The top container gets the
    // vanilla-drop toggle in their place.
    if (!container.isTop()) {
      contents.set(SlotPos.of(4, 8),
          ClickableItem.of(
              new ItemBuilder(Material.BARRIER)
                  .name(plugin.getLanguage("InterfaceBack"))
                  .build(), event -> {
            container.getParentContainer().get().openForEdit(player);
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 0.8F);
          }));

      // Green (§a) marks break-drops as on and red (§c) as off. A click flips the flag, and reOpen
      // redraws the menu so the name colour updates.
      String stopColor = container.isBreakDrops() ? "§a" : "§c";

      contents.set(SlotPos.of(4, 3),
          ClickableItem.of(
              new ItemBuilder(Material.LADDER)
                  .name(stopColor + plugin.getLanguage("StoppTableOnDrop"))
                  .lore("")
                  .lore(plugin.getLanguage("StoppTableOnDropLore_1"))
                  .lore(plugin.getLanguage("StoppTableOnDropLore_2"))
                  .lore(plugin.getLanguage("StoppTableOnDropLore_3"))
                  .lore(plugin.getLanguage("StoppTableOnDropLore_4"))
                  .build(), event -> {
            container.setBreakDrops(!container.isBreakDrops());
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
            reOpen(player, contents);
          }));
    } else {
      // The icon shows what a click will do. While vanilla drops are disabled, a barrier
      // re-enables them; while they are enabled, a pickaxe disables them. Both reopen through
      // openForEdit to rebuild the row.
      if (container.isDisableVanillaDrops()) {
        contents.set(SlotPos.of(4, 0),
            ClickableItem.of(
                new ItemBuilder(Material.BARRIER)
                    .name(plugin.getLanguage("VanillaDropEnable"))
                    .build(), event -> {
              container.setDisableVanillaDrops(false);
              container.openForEdit(player);
              UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
            }));
      } else {
        contents.set(SlotPos.of(4, 0),
            ClickableItem.of(
                new ItemBuilder(Material.IRON_PICKAXE)
                    .name(plugin.getLanguage("VanillaDropDisable"))
                    .build(), event -> {
              container.setDisableVanillaDrops(true);
              container.openForEdit(player);
              UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 0.8F);
            }));
      }

    }

    contents.set(SlotPos.of(4, 2),
        ClickableItem.of(
            new ItemBuilder(Material.COMMAND_BLOCK)
                .name(plugin.getLanguage("AddCommandDrop"))
                .lore(plugin.getLanguageList("CommandDropLines"))
                .build(), event -> {

          // A new command drop starts with "spawn" as its command and takes this container as its
          // owner. reOpen then makes its icon appear among the free slots.
          container.getCommandDrops().add(new CommandDrop("spawn", container));
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
          reOpen(player, contents);

        }));

    // The current experience value is appended to the localized name, so with exp 5 the button
    // reads the AddEXPDrop text followed by "5".
    contents.set(SlotPos.of(4, 1),
        ClickableItem.of(
            new ItemBuilder(Material.EXPERIENCE_BOTTLE)
                .name(plugin.getLanguage("AddEXPDrop") + container.getExp())
                .lore(plugin.getLanguageList("EXPDropLines"))
                .build(), event -> {

          // A right-click resets experience to 0. Any other click opens an anvil prefilled with
          // the current value as text.
          if (event.isRightClick()) {
            container.setExp(0);
            reOpen(player, contents);
            UtilPlayer.playSound(player, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.75F, 0.7F);
          } else {

            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);

            new AnvilGUI(plugin, player, container.getExp() + "", (anvilPlayer, reply) -> {
              // A reply that UtilMath.isInt rejects, such as "abc", leaves the value unchanged.
              // Either way the menu is reopened, deferred by one tick through the scheduler so it
              // happens after this anvil callback has returned.
              if (UtilMath.isInt(reply)) {
                container.setExp(Integer.parseInt(reply));
                UtilPlayer.playSound(player, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.75F, 1.2F);
              }
              Bukkit.getScheduler().runTaskLater(plugin, () -> this.reOpen(player, contents), 1L);
              return null;
            });
          }

        }));

    contents.set(SlotPos.of(4, 7),
        ClickableItem.of(
            new ItemBuilder(Material.EMERALD)
                .name(plugin.getLanguage("NewDrop"))
                .build(), event -> {

          // A new item drop starts as a single stone item owned by this container.
          container.getItemDrops().add(new ItemDrop(new ItemStack(Material.STONE), container));
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
          reOpen(player, contents);

        }));

    contents.set(SlotPos.of(4, 6),
        ClickableItem.of(
            new ItemBuilder(Material.ENDER_CHEST)
                .name(plugin.getLanguage("NewContainer"))
                .build(), event -> {

          // The name is the localized word plus the count taken before adding. A container that
          // already has two sub-containers therefore names the third one "<Container> - 2".
          container.getSubcontainer().add(new DropContainer(container, plugin.getLanguage("Container") + " - " + container.getSubcontainer().size()));
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.75F, 1.2F);
          reOpen(player, contents);

        }));

    // Icons are added after the fixed row is set, in this order: item drops, command drops,
    // sub-containers. Only the command icons are built for the viewing player.
    container.getItemDrops().forEach(drop -> {
      contents.add(drop.getIcon());
    });

    container.getCommandDrops().forEach(cmd -> {
      contents.add(cmd.getIcon(player));
    });

    container.getSubcontainer().forEach(subcontainer -> {
      contents.add(subcontainer.getIcon());
    });
  }

}
