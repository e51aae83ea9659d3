/*
 * Stops players from moving items in the daily game list inventory, and turns a left click on a
 * filled slot into a request for that game's summary. The per-player game list stored by
 * SharedUtils.openBaseballDailyViewInventory is the shared state. Clicks and drags are only
 * handled while the player has an entry, and closing the inventory drops it.
 */
package ca.melsatia.sportsbetter.mlb.listeners;

import ca.melsatia.sportsbetter.SportsBetter;
import ca.melsatia.sportsbetter.mlb.BaseballGame;
import ca.melsatia.sportsbetter.utils.SharedUtils;

import java.util.LinkedList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

public class BaseballViewListListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (SportsBetter.getBaseballViewList().containsKey(e.getWhoClicked().getUniqueId())) {
            // Raw slots below the top inventory's size belong to the game list, not the player's
            // own inventory. Each book sits at the slot equal to its game's index in the stored
            // list, so the raw slot picks the game directly.
            if (e.getRawSlot() < e.getInventory().getSize()) {
                if (e.getClick() == ClickType.LEFT && e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
                    LinkedList<BaseballGame> gameLinkedList = SportsBetter.getBaseballViewList().get(e.getWhoClicked().getUniqueId());
                    SharedUtils.openBaseballGameSummaryInventory((Player) e.getWhoClicked(), gameLinkedList.get(e.getRawSlot()).getGameID());
                }
            }

            // Every click in this inventory is cancelled, whether or not it opened a summary, so
            // no item can be taken out.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent e) {
        if (SportsBetter.getBaseballViewList().containsKey(e.getWhoClicked().getUniqueId())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (SportsBetter.getBaseballViewList().containsKey(e.getPlayer().getUniqueId())) {
            SportsBetter.getBaseballViewList().remove(e.getPlayer().getUniqueId());
        }
    }
}
