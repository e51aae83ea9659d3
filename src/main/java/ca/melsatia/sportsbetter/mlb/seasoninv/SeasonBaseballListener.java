package ca.melsatia.sportsbetter.mlb.seasoninv;

import ca.melsatia.sportsbetter.SportsBetter;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;

/**
 * Blocks edits in a player's season pages and turns slot 53 and slot 45 into next and previous
 * page buttons. The pages stay in the player's season object after a close, since opening a page
 * closes the one before.
 */
public class SeasonBaseballListener implements Listener {

    private SportsBetter sportsBetter;

    public SeasonBaseballListener(SportsBetter sportsBetter) {
        this.sportsBetter = sportsBetter;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        final SeasonBaseballObject seasonBaseballObject = getSeasonPages(e.getWhoClicked(), e.getInventory());

        if (seasonBaseballObject != null) {
            e.setCancelled(true);
            int currentPage = seasonBaseballObject.getCurrentPage();

            // Pages count from 1, and slot 53 moves on only while below the page count; with 2
            // pages, a click on 53 from page 2 does nothing.
            if (e.getRawSlot() == 53 && currentPage < seasonBaseballObject.getPageMap().size()) {
                seasonBaseballObject.setCurrentPage(currentPage + 1);
            } else if (e.getRawSlot() == 45 && currentPage > 1) {
                seasonBaseballObject.setCurrentPage(currentPage - 1);
            } else {
                // Any other slot, or a button pressed on the first or last page, ends here: the
                // click stays cancelled and no page opens.
                return;
            }

            // Another inventory is opened in the next tick, not while the click is handled.
            final HumanEntity player = e.getWhoClicked();
            Bukkit.getScheduler().runTask(sportsBetter, new Runnable() {
                @Override
                public void run() {
                    // The page number is read when the task runs, and pages count from 1, so page
                    // 2 opens entry 1 of the page map.
                    player.openInventory(seasonBaseballObject.getPageMap().get(seasonBaseballObject.getCurrentPage() - 1));
                }
            });
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent e) {
        if (getSeasonPages(e.getWhoClicked(), e.getInventory()) != null) {
            e.setCancelled(true);
        }
    }

    /**
     * The player's season object when the inventory is one of its pages, else null.
     */
    private SeasonBaseballObject getSeasonPages(HumanEntity player, Inventory inventory) {
        SeasonBaseballObject seasonBaseballObject = SportsBetter.getSeasonBaseballObjectMap().get(player.getUniqueId());

        // Holding a season object is not enough: the inventory must be one of its pages, so the
        // player's other menus are left alone.
        if (seasonBaseballObject != null && seasonBaseballObject.getPageMap().contains(inventory)) {
            return seasonBaseballObject;
        }
        return null;
    }
}
