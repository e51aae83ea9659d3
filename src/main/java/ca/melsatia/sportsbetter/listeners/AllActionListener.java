package ca.melsatia.sportsbetter.listeners;

import ca.melsatia.sportsbetter.SportsBetter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * Keeps the menus read-only: clicks and drags of players in the blocked list are cancelled, and a
 * close takes the player off the list once.
 */
public class AllActionListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // The check goes by who clicked, not by which inventory, so while listed a player cannot
        // move items even in their own inventory.
        if (SportsBetter.getAllActionBlocked().contains(e.getWhoClicked().getUniqueId())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent e) {
        // A drag fires its own event rather than a click, so it has to be cancelled here as well.
        if (SportsBetter.getAllActionBlocked().contains(e.getWhoClicked().getUniqueId())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // Removes one entry only, so a menu opened over another keeps the player blocked.
        SportsBetter.getAllActionBlocked().remove(e.getPlayer().getUniqueId());
    }
}
