// Stand-in for the Bukkit API (the Minecraft server is a host program not rebuilt here): only what SportsBetter calls.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    /**
     * The owner is dropped here; Bukkit keeps it as the holder.
     */
    public Inventory(InventoryHolder owner, int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }
}
