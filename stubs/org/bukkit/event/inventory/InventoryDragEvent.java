// Stand-in for the Bukkit API (the Minecraft server is a host program not rebuilt here): only what SportsBetter calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(HumanEntity whoClicked, Inventory inventory) {
        super(whoClicked, inventory);
    }
}
