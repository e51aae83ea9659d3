/*
 * Builds the paged inventories that list one season's games for one player, then opens the first
 * page. The constructor starts populateMap, which fetches the game list on an async task and then
 * switches back to the main server thread to create the inventories, so pageMap stays empty until
 * that second task has run. Each page holds up to 45 games in slots 0 to 44, and the bottom row
 * carries page markers and counts. currentPage starts at 1 and is only read or changed through its
 * accessors.
 */
package ca.melsatia.sportsbetter.mlb.seasoninv;

import ca.melsatia.sportsbetter.SportsBetter;
import ca.melsatia.sportsbetter.mlb.BaseballGame;
import ca.melsatia.sportsbetter.mlb.MLB;
import ca.melsatia.sportsbetter.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.xml.sax.SAXException;

public class SeasonBaseballObject {

    private Player p;
    private String year;
    /**
     * Counts from 1, unlike the pageMap indices, which start at 0.
     */
    private int currentPage;
    /**
     * Pages in display order, with page x at index x - 1.
     */
    private List<Inventory> pageMap;

    public SeasonBaseballObject(Player p, String year) {
        pageMap = new ArrayList<>();
        this.p = p;
        this.year = year;
        currentPage = 1;

        // Loading and opening happen later on scheduler tasks, so the constructor returns before
        // any page exists.
        populateMap();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Inventory> getPageMap() {
        return pageMap;
    }

    public void setCurrentPage(int newCurrentPage) {
        this.currentPage = newCurrentPage;
    }

    private void populateMap() {
        Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
            @Override
            public void run() {
                LinkedList<BaseballGame> toPopulate = new LinkedList<>();

                try {
                    // Runs off the main thread because the fetch does I/O and XML parsing.
                    toPopulate = MLB.getSeasonGameList(year);
                } catch (IOException | ParserConfigurationException | SAXException e) {
                    // On any fetch failure the player gets the configured incorrect-syntax message
                    // and toPopulate stays the empty list, which still produces one page with no
                    // games.
                    p.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                    e.printStackTrace();
                }

                int totalPages = 0;

                // Anything from zero to 45 games fits on a single page.
                if (toPopulate.size() <= 45) {
                    totalPages = 1;
                } else {
                    int toPopulateSize = toPopulate.size();
                    // Example: 100 games give 100 / 45 = 2 full pages plus a remainder of 10, so 3
                    // pages.
                    int pages = toPopulateSize / 45;

                    // A partially filled last page still needs its own inventory
                    if (toPopulateSize % 45 != 0) {
                        pages++;
                    }

                    totalPages = totalPages + pages;
                }

                // These copies are effectively final so the inner Runnable can capture them.
                int finalTotalPages = totalPages;
                LinkedList<BaseballGame> finalToPopulate = toPopulate;

                // Inventories are created and opened back on the main server thread.
                Bukkit.getScheduler().runTask(SportsBetter.getInstance(), new Runnable() {
                    @Override
                    public void run() {

                        // z indexes the game list across all pages and is never reset per page.
                        int z = 0;

                        for (int x = 1; x < finalTotalPages + 1; x++) {
                            Inventory i = Bukkit.createInventory(null, 54, SportsBetter.getPluginConfig().getBaseballSeasonInventoryName().replace("<year>", year));
                            // thisLoop is the slot on the current page and, once the loop ends,
                            // the number of games placed on it.
                            int thisLoop = 0;
                            // An empty game list skips the loop, so it still gets one page.
                            boolean exit = finalToPopulate.isEmpty();

                            while (!exit) {
                                Utils.createItem(Material.BOOK, i, thisLoop,
                                        ChatColor.GOLD + "" + ChatColor.BOLD + finalToPopulate.get(z).getHomeTeamName() + ChatColor.GRAY + ChatColor.BOLD + " vs " + ChatColor.GOLD + ChatColor.BOLD + finalToPopulate.get(z).getAwayTeamName(),
                                        Arrays.asList((ChatColor.GOLD + "" + ChatColor.BOLD + "Date: " + ChatColor.GRAY + finalToPopulate.get(z).getGameDate()),
                                                (ChatColor.GOLD + "" + ChatColor.BOLD + "Status: " + ChatColor.GRAY + finalToPopulate.get(z).getGameStatus()),
                                                (ChatColor.GOLD + "" + ChatColor.BOLD + "Home: " + ChatColor.GRAY + finalToPopulate.get(z).getHomeTeamMarket() + " " + finalToPopulate.get(z).getHomeTeamName()),
                                                (ChatColor.GOLD + "" + ChatColor.BOLD + "Away: " + ChatColor.GRAY + finalToPopulate.get(z).getAwayTeamMarket() + " " + finalToPopulate.get(z).getAwayTeamName()),
                                                (ChatColor.GOLD + "" + ChatColor.BOLD + "Venue: " + ChatColor.GRAY + finalToPopulate.get(z).getVenueMarket() + " " + finalToPopulate.get(z).getVenueName())));
                                thisLoop++;
                                z++;

                                // Stops at the page boundary 45 * x or at the end of the list.
                                // With 100 games, page 2 starts at z = 45 and stops at 90, and
                                // page 3 covers z = 90 to 99, placing 10 games.
                                if (z >= 45 * x || z >= finalToPopulate.size()) {
                                    exit = true;
                                }
                            }

                            // Slot 45 carries the previous-page marker and slot 53 the next-page
                            // marker. A plain glass item marks that there is no page in that
                            // direction.
                            if (x == 1) {
                                Utils.createItem(Material.GLASS, i, 45,
                                        ChatColor.GRAY + "" + ChatColor.BOLD + "No Pages",
                                        Arrays.asList((ChatColor.GOLD + "This is the first page, as a"), (ChatColor.GOLD + "result there are no previous pages.")));
                                if (finalTotalPages == 1) {
                                    Utils.createItem(Material.GLASS, i, 53,
                                            ChatColor.GRAY + "" + ChatColor.BOLD + "No Pages",
                                            Arrays.asList((ChatColor.GOLD + "This is the last page, as a"), (ChatColor.GOLD + "result there are no next pages.")));
                                } else {
                                    Utils.createItem(Material.THIN_GLASS, i, 53,
                                            ChatColor.GRAY + "" + ChatColor.BOLD + "Page " + (x + 1),
                                            ChatColor.GOLD + "Go to the next page. (" + (x + 1) + " / " + finalTotalPages + ")");
                                }
                            } else if (x == finalTotalPages) {
                                // Reached only when there are at least two pages and this is the
                                // last one.
                                Utils.createItem(Material.THIN_GLASS, i, 45,
                                        ChatColor.GRAY + "" + ChatColor.BOLD + "Page " + (x - 1),
                                        ChatColor.GOLD + "Go to the previous page.");
                                Utils.createItem(Material.GLASS, i, 53,
                                        ChatColor.GRAY + "" + ChatColor.BOLD + "No Pages",
                                        Arrays.asList((ChatColor.GOLD + "This is the last page, as a"), (ChatColor.GOLD + "result there are no next pages.")));

                            } else {
                                // Middle pages get both a previous and a next marker.
                                Utils.createItem(Material.THIN_GLASS, i, 45,
                                        ChatColor.GRAY + "" + ChatColor.BOLD + "Page " + (x - 1),
                                        ChatColor.GOLD + "Go to the previous page. (" + (x - 1) + " / " + finalTotalPages + ")");
                                Utils.createItem(Material.THIN_GLASS, i, 53,
                                        ChatColor.GRAY + "" + ChatColor.BOLD + "Page " + (x + 1),
                                        ChatColor.GOLD + "Go to the next page. (" + (x + 1) + " / " + finalTotalPages + ")");
                            }

                            // Slots 48 and 50 show the number of games on this page and in the
                            // whole season.
                            Utils.createItem(Material.ENCHANTED_BOOK, i, 48,
                                    ChatColor.GRAY + "" + ChatColor.BOLD + "Games on Page",
                                    ChatColor.GOLD + "" + thisLoop);
                            Utils.createItem(Material.ENCHANTED_BOOK, i, 50,
                                    ChatColor.GRAY + "" + ChatColor.BOLD + "Total Games",
                                    ChatColor.GOLD + "" + finalToPopulate.size());


                            // Both branches append, so the page made for x ends up at index x - 1.
                            if (pageMap.size() == 0) {
                                pageMap.add(0, i);
                            } else {
                                pageMap.add(pageMap.size(), i);
                            }
                        }

                        // The player sees page 1 only after every page has been built.
                        p.openInventory(pageMap.get(0));
                    }
                });
            }
        });
    }
}
