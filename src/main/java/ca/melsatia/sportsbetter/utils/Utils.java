/*
 * Builds one-item stacks whose meta carries a display name and lore, and places them in inventory
 * slots. createItemStack does the building, and each createItem overload places its result in the
 * given slot.
 */
package ca.melsatia.sportsbetter.utils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the named items with lore that fill every inventory of the plugin.
 */
public class Utils {

    public static ItemStack createItemStack(Material material, String name, List<String> lore, short data) {
        // The amount is always 1, and data sets the damage value; both createItem overloads pass
        // 0.
        ItemStack itemStack = new ItemStack(material, 1, data);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public static void createItem(Material material, Inventory inventory, int slot, String name, List<String> lore) {
        inventory.setItem(slot, createItemStack(material, name, lore, (short) 0));
    }

    /**
     * A single lore line is wrapped in a one-element list, then goes through the list overload.
     */
    public static void createItem(Material material, Inventory inventory, int slot, String name, String lore) {
        createItem(material, inventory, slot, name, Arrays.asList(lore));
    }
}
