/*
 * Reads the plugin's YAML configuration into cached fields, once in the constructor and again
 * whenever loadConfiguration is called. Menu names and messages have their '&' colour codes
 * translated to chat colours. The help menu is built into a ready-made Inventory from numbered
 * item entries. Getters return only the values cached by the last load, so edited settings show up
 * only after loadConfiguration runs again.
 */
package ca.melsatia.sportsbetter.config;

import ca.melsatia.sportsbetter.SportsBetter;
import ca.melsatia.sportsbetter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Config {

    /**
     * Plugin whose getConfig() supplies every value read here.
     */
    private SportsBetter sportsBetter;

    //Main Menu
    private String mainMenuName;
    /**
     * Kept as the raw number from the config, with no colour translation or size check.
     */
    private int mainMenuSize;

    //Help Menu
    private Inventory helpInventory;

    //Baseball
    private boolean baseballEnabled;
    private String baseballViewInventoryName;
    private String baseballStandingsInventoryName;
    private String baseballSeasonInventoryName;
    private String baseballGameSummaryInventoryName;

    //MLB Messages
    private String baseballDisabled;
    private String noGamesDay;

    //Other Messages
    private String incorrectSyntax;
    private String noPermission;

    public Config(SportsBetter sportsBetter) {
        this.sportsBetter = sportsBetter;
        // Writes the bundled default config when none exists, so the reads in loadConfiguration
        // find their keys on a first run.
        sportsBetter.saveDefaultConfig();
        loadConfiguration();
    }

    /**
     * Reads from the plugin's in-memory configuration and overwrites every field. Each call builds
     * a new help Inventory, so an Inventory fetched before a reload keeps its old items.
     */
    public void loadConfiguration() {
        mainMenuName = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("main-menu.menu-name"));
        mainMenuSize = sportsBetter.getConfig().getInt("main-menu.menu-size");

        // The holder is null and the size is taken from the config unchecked; chest inventories in
        // Bukkit expect a multiple of 9.
        helpInventory = Bukkit.createInventory(null, sportsBetter.getConfig().getInt("help-menu.menu-size"),
                ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("help-menu.menu-name")));

        // Keyed by slot, so if two entries share a position the later-numbered one replaces the
        // earlier.
        HashMap<Integer, ItemStack> helpItems = new HashMap<>();
        // Entries are read as 1, 2, 3 and so on, stopping at the first number with no type. With
        // entries 1, 2 and 4, entry 4 is never loaded.
        int toIterateItems = 1;

        //Iterates to load help menu itemstacks
        while (sportsBetter.getConfig().getString("help-menu.items." + toIterateItems + ".type") != null) {
            // Material.valueOf throws IllegalArgumentException for a name that is not a Material
            // constant, which ends the whole load.
            Material materialType = Material.valueOf(sportsBetter.getConfig().getString("help-menu.items." + toIterateItems + ".type"));
            String displayName = sportsBetter.getConfig().getString("help-menu.items." + toIterateItems + ".name");
            // A missing data value reads as 0.
            short itemData = (short) sportsBetter.getConfig().getInt("help-menu.items." + toIterateItems + ".data");
            List<String> itemLore = sportsBetter.getConfig().getStringList("help-menu.items." + toIterateItems + ".lore");
            List<String> toUseLore = new ArrayList<>();

            for (String s : itemLore) {
                toUseLore.add(ChatColor.translateAlternateColorCodes('&', s));
            }

            // A missing position reads as 0, the first slot.
            int invPosition = sportsBetter.getConfig().getInt("help-menu.items." + toIterateItems + ".position");

            helpItems.put(invPosition, Utils.createItemStack(materialType, displayName, toUseLore, itemData));
            toIterateItems++;
        }

        // Items are placed only after every entry has been read, so each slot receives its final
        // item.
        for (Map.Entry<Integer, ItemStack> e : helpItems.entrySet()) {
            helpInventory.setItem(e.getKey(), e.getValue());
        }

        //Baseball view
        baseballEnabled = sportsBetter.getConfig().getBoolean("baseball.enabled");
        baseballViewInventoryName = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("baseball.view-inventory.inventory-name"));

        //Standings view
        baseballStandingsInventoryName = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("baseball.standings-inventory.inventory-name"));

        //Season list
        baseballSeasonInventoryName = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("baseball.season-inventory.inventory-name"));

        //MLB Summary
        baseballGameSummaryInventoryName = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("baseball.summary-inventory.inventory-name"));

        //MLB Messages
        baseballDisabled = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("baseball.messages.disabled"));
        noGamesDay = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("baseball.messages.no-games-day"));

        //Other Messages
        incorrectSyntax = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("messages.incorrect-syntax"));
        noPermission = ChatColor.translateAlternateColorCodes('&', sportsBetter.getConfig().getString("messages.no-permission"));
    }

    public String getMainMenuName() {
        return mainMenuName;
    }

    public int getMainMenuSize() {
        return mainMenuSize;
    }

    /**
     * Returns the same Inventory instance to every caller until the next load.
     */
    public Inventory getHelpInventory() {
        return helpInventory;
    }

    public boolean isBaseballEnabled() {
        return baseballEnabled;
    }

    public String getBaseballDisabled() {
        return baseballDisabled;
    }

    public String getBaseballViewInventoryName() {
        return baseballViewInventoryName;
    }

    public String getBaseballStandingsInventoryName() {
        return baseballStandingsInventoryName;
    }

    public String getBaseballSeasonInventoryName() {
        return baseballSeasonInventoryName;
    }

    public String getBaseballGameSummaryInventoryName() {
        return baseballGameSummaryInventoryName;
    }

    public String getNoGamesDay() {
        return noGamesDay;
    }

    public String getIncorrectSyntax() {
        return incorrectSyntax;
    }

    public String getNoPermission() {
        return noPermission;
    }
}
