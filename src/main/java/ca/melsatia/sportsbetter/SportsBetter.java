/*
 * Bukkit plugin entry point that, on enable, starts the metrics reporter, binds one UserCommand
 * executor to four command names, registers three event listeners and then builds the Config. It
 * also holds static state that other classes reach through static getters: the singleton instance,
 * the config, a list of player UUIDs, and two maps keyed by player UUID that hold per-player
 * baseball game lists and season objects. The getters hand out the live collections, so a change
 * made by one caller is seen by all others.
 */
package ca.melsatia.sportsbetter;

import ca.melsatia.sportsbetter.commands.UserCommand;
import ca.melsatia.sportsbetter.config.Config;
import ca.melsatia.sportsbetter.listeners.AllActionListener;
import ca.melsatia.sportsbetter.mcstats.MetricsLite;
import ca.melsatia.sportsbetter.mlb.BaseballGame;
import ca.melsatia.sportsbetter.mlb.listeners.BaseballViewListListener;
import ca.melsatia.sportsbetter.mlb.seasoninv.SeasonBaseballListener;
import ca.melsatia.sportsbetter.mlb.seasoninv.SeasonBaseballObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public class SportsBetter extends JavaPlugin {

    private static SportsBetter sportsBetter;
    private static Config config;
    private static List<UUID> allActionBlocked;
    private static HashMap<UUID, LinkedList<BaseballGame>> baseballViewList;
    /**
     * Created once when the class is initialised; unlike the two collections above, onEnable does
     * not replace it.
     */
    private static HashMap<UUID, SeasonBaseballObject> seasonBaseballObjectMap = new HashMap<>();

    @Override
    public void onEnable() {
        getLogger().info("Sports Better - Enabling...");
        sportsBetter = this;
        allActionBlocked = new ArrayList<>();
        baseballViewList = new HashMap<>();

        // A failure to start metrics is only logged and does not stop the plugin from enabling.
        try {
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
            getLogger().info("Sports Better - Failed to submit stats to MC Stats...");
            e.printStackTrace();
        }

        getLogger().info("Sports Better - Registering commands...");
        UserCommand userCommand = new UserCommand();
        // All four names share one executor instance; getCommand returns null for a name that is
        // not declared in the plugin description, so each must be declared there.
        getCommand("sb").setExecutor(userCommand);
        getCommand("sportsbetter").setExecutor(userCommand);
        getCommand("sports").setExecutor(userCommand);
        getCommand("sport").setExecutor(userCommand);
        getLogger().info("Sports Better - Registering listeners...");
        registerListeners();
        getLogger().info("Sports Better - Loading config...");
        // Assigned only after commands and listeners are registered, so getPluginConfig returns
        // null until this line has run.
        config = new Config(this);
        getLogger().info("Sports Better - Enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("Sports Better - Disabling...");
        // Only the instance is cleared, so getInstance returns null after disable while the static
        // collections keep their contents.
        sportsBetter = null;
        getLogger().info("Sports Better - Disabled.");
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new AllActionListener(), this);
        getServer().getPluginManager().registerEvents(new BaseballViewListListener(), this);
        getServer().getPluginManager().registerEvents(new SeasonBaseballListener(this), this);
    }

    public static List<UUID> getAllActionBlocked() {
        return allActionBlocked;
    }

    public static HashMap<UUID, LinkedList<BaseballGame>> getBaseballViewList() {
        return baseballViewList;
    }

    public static HashMap<UUID, SeasonBaseballObject> getSeasonBaseballObjectMap() {
        return seasonBaseballObjectMap;
    }

    public static SportsBetter getInstance() {
        return sportsBetter;
    }

    public static Config getPluginConfig() {
        return config;
    }

}
