// Stand-in for the Bukkit API (the Minecraft server is a host program not rebuilt here): only what SportsBetter calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
    UUID getUniqueId();

    /** Closes the open inventory first, firing its close event, as a server does. */
    void openInventory(Inventory inventory);

    void closeInventory();
}
