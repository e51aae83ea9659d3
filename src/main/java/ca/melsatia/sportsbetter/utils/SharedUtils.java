/*
 * Static helpers that build and open the plugin's chest inventories for a player: help, one day's
 * games, season standings, a season game list and a single game summary. Several record the player
 * in shared state on SportsBetter before opening. The help, standings and summary views add the
 * player to the action-blocked set, and the daily view stores its game list so
 * BaseballViewListListener can map a clicked slot back to a game. The season and summary views
 * fetch data on an async scheduler task and build their inventories back on the main thread.
 * openBaseballGameSummaryInventory is what the daily view listener calls on a left click.
 */
package ca.melsatia.sportsbetter.utils;

import ca.melsatia.sportsbetter.SportsBetter;
import ca.melsatia.sportsbetter.mlb.BaseballGame;
import ca.melsatia.sportsbetter.mlb.BaseballGameSummary;
import ca.melsatia.sportsbetter.mlb.MLB;
import ca.melsatia.sportsbetter.mlb.TeamStanding;
import ca.melsatia.sportsbetter.mlb.seasoninv.SeasonBaseballObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.xml.sax.SAXException;

public class SharedUtils {

    public static void displayHelpInventory(Player p) {
        // The player is added to the blocked set before the inventory appears.
        SportsBetter.getAllActionBlocked().add(p.getUniqueId());
        p.openInventory(SportsBetter.getPluginConfig().getHelpInventory());
    }

    public static void openBaseballDailyViewInventory(Player p, LinkedList<BaseballGame> baseballGameList, int day, int month, int year) {

        Inventory i = Bukkit.createInventory(null, 54, SportsBetter.getPluginConfig().getBaseballViewInventoryName()
                .replace("<day>", String.valueOf(day))
                .replace("<month>", String.valueOf(month))
                .replace("<year>", String.valueOf(year)));

        int currentTally = 0;

        // Games are placed in list order from slot 0, so game n of the list sits at slot n.
        for (BaseballGame baseballGame : baseballGameList) {
            List<String> lore = new LinkedList<>();
            lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Status: " + ChatColor.GRAY + baseballGame.getGameStatus());
            lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Venue: " + ChatColor.GRAY + baseballGame.getVenueMarket() + " " + baseballGame.getVenueName());
            lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "H: " + ChatColor.GRAY + baseballGame.getHomeTeamMarket() + " " + baseballGame.getHomeTeamName() + ChatColor.DARK_GRAY + " (" + ChatColor.GRAY + baseballGame.getHomeTeamAbb() + ChatColor.DARK_GRAY + ")");
            lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "A: " + ChatColor.GRAY + baseballGame.getAwayTeamMarket() + " " + baseballGame.getAwayTeamName() + ChatColor.DARK_GRAY + " (" + ChatColor.GRAY + baseballGame.getAwayTeamAbb() + ChatColor.DARK_GRAY + ")");
            lore.add(" ");
            lore.add(ChatColor.GOLD + "LEFT CLICK " + ChatColor.DARK_GRAY + "-" + ChatColor.GOLD + " Game Information");

            // The item's name is the home runs and the away runs joined by a dash. The lore lists
            // status, venue, both teams and the left-click hint.
            ItemStack gameBook = Utils.createItemStack(Material.BOOK, ChatColor.GRAY + "" + baseballGame.getHomeTeamRuns() + ChatColor.GOLD + " - " + ChatColor.GRAY + baseballGame.getAwayTeamRuns(), lore, ((short) 1));

            i.setItem(currentTally, gameBook);
            currentTally++;
        }


        // Stores the same list used for the slot layout, so BaseballViewListListener.onClick can
        // take the game at the clicked raw slot. The entry is removed again when the inventory
        // closes.
        SportsBetter.getBaseballViewList().put(p.getUniqueId(), baseballGameList);
        p.openInventory(i);
    }

    public static void openBaseballStandingsInventory(Player p, LinkedList<TeamStanding> teamStandings, String year) {
        Inventory i = Bukkit.createInventory(null, 54, SportsBetter.getPluginConfig().getBaseballStandingsInventoryName().replace("<year>", year));

        List<String> lore = new LinkedList<>();

        // The top row holds the headers: National League West, Central and East in slots 0, 1 and
        // 2, and American League East, Central and West in slots 6, 7 and 8. Slots 3 to 5 stay
        // empty.
        lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Division: " + ChatColor.GRAY + "West (W)");
        i.setItem(0, Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + "National League", lore, ((short) 1)));

        lore = new LinkedList<>();
        lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Division: " + ChatColor.GRAY + "Central (C)");
        i.setItem(1, Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + "National League", lore, ((short) 1)));

        lore = new LinkedList<>();
        lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Division: " + ChatColor.GRAY + "East (E)");
        i.setItem(2, Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + "National League", lore, ((short) 1)));

        lore = new LinkedList<>();
        lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Division: " + ChatColor.GRAY + "East (E)");
        i.setItem(6, Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + "American League", lore, ((short) 1)));

        lore = new LinkedList<>();
        lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Division: " + ChatColor.GRAY + "Central (C)");
        i.setItem(7, Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + "American League", lore, ((short) 1)));

        lore = new LinkedList<>();
        lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "Division: " + ChatColor.GRAY + "West (W)");
        i.setItem(8, Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + "American League", lore, ((short) 1)));

        // base is the slot of the first team in the current column and tally is the row below the
        // header (0 to 4), so each team goes to base + 9 * tally. loaded counts teams from 1.
        int base = 9;
        int tally = 0;
        int loaded = 1;

        for (TeamStanding teamStanding : teamStandings) {
            lore = new LinkedList<>();

            lore.add(ChatColor.GOLD + "Division Rank: " + ChatColor.GRAY + teamStanding.getDivisionRank());
            lore.add(ChatColor.GOLD + "League Rank: " + ChatColor.GRAY + teamStanding.getLeagueRank());
            i.setItem(base + (9 * tally), Utils.createItemStack(Material.BOOK, ChatColor.GOLD + "" + ChatColor.BOLD + teamStanding.getTeamMarket() + " " + teamStanding.getTeamName(), lore, ((short) 1)));

            // After every fifth team, the column moves under the next header. Teams 1 to 5 fill
            // slots 9, 18, 27, 36 and 45. base then becomes 10 for teams 6 to 10 and 11 for teams
            // 11 to 15. It jumps to 15 for teams 16 to 20, skipping the empty middle columns, then
            // goes to 16 and 17 for the last two groups. Columns match the headers when the list
            // is grouped five per division in the headers' left-to-right order.
            if (loaded % 5 == 0) {
                if (loaded == 5 || loaded == 10 || loaded == 20 || loaded == 25) {
                    base++;
                } else if (loaded == 15) {
                    base = 15;
                }
            }

            // tally wraps from 4 back to 0, in step with the column change above.
            if (tally == 4) {
                tally = 0;
            } else {
                tally++;
            }

            loaded++;
        }

        SportsBetter.getAllActionBlocked().add(p.getUniqueId());
        p.openInventory(i);
    }

    public static void openBaseballSeasonInventory(Player p, String year) {
        // Both branches end with a new SeasonBaseballObject stored for the player, replacing any
        // earlier one. Its constructor fetches the season and opens the first page, so each call
        // reloads the data.
        if (!SportsBetter.getSeasonBaseballObjectMap().containsKey(p.getUniqueId())) {
            SportsBetter.getSeasonBaseballObjectMap().put(p.getUniqueId(), new SeasonBaseballObject(p, year));
        } else {
            SportsBetter.getSeasonBaseballObjectMap().remove(p.getUniqueId());
            SportsBetter.getSeasonBaseballObjectMap().put(p.getUniqueId(), new SeasonBaseballObject(p, year));
        }
    }

    public static void openBaseballGameSummaryInventory(Player p, String gameID) {
        // The inventory is created here on the calling thread and is only filled once the async
        // fetch below has finished.
        Inventory i = Bukkit.createInventory(null, 54, SportsBetter.getPluginConfig().getBaseballGameSummaryInventoryName());

        Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
            @Override
            public void run() {
                try {
                    // The fetch runs off the main thread, and the items are placed by a
                    // main-thread task scheduled afterwards.
                    BaseballGameSummary baseballGameSummary = MLB.getGameInformation(gameID);

                    Bukkit.getScheduler().runTask(SportsBetter.getInstance(), new Runnable() {
                        @Override
                        public void run() {

                            // The top row has the home team at slot 0, the game overview at 3, the
                            // venue at 5 and the away team at 8.
                            Utils.createItem(Material.BOOK, i, 0, ChatColor.GOLD + "" + ChatColor.BOLD + baseballGameSummary.getHomeMarket() + " " + baseballGameSummary.getHomeName(),
                                    Arrays.asList((ChatColor.GOLD + "" + ChatColor.BOLD + "Runs: " + ChatColor.GRAY + baseballGameSummary.getHomeRuns()),
                                            (ChatColor.GOLD + "" + ChatColor.BOLD + "Hits: " + ChatColor.GRAY + baseballGameSummary.getHomeHits())));

                            Utils.createItem(Material.BOOK, i, 3, ChatColor.GOLD + "" + ChatColor.BOLD + "Game Overview",
                                    Arrays.asList((ChatColor.GOLD + "" + ChatColor.BOLD + "Date: " + ChatColor.GRAY + baseballGameSummary.getGameTime()),
                                            (ChatColor.GOLD + "" + ChatColor.BOLD + "Status: " + ChatColor.GRAY + baseballGameSummary.getStatus()),
                                            (ChatColor.GOLD + "" + ChatColor.BOLD + "Attendance: " + ChatColor.GRAY + baseballGameSummary.getAttendance())));

                            Utils.createItem(Material.BOOK, i, 5, ChatColor.GOLD + "" + ChatColor.BOLD + "Venue Overview",
                                    Arrays.asList((ChatColor.GOLD + baseballGameSummary.getVenueMarket() + " " + baseballGameSummary.getVenueName()),
                                            (ChatColor.GRAY + baseballGameSummary.getVenueAddress()),
                                            (ChatColor.GRAY + baseballGameSummary.getVenueCity() + ", " + baseballGameSummary.getVenueState()),
                                            (ChatColor.GRAY + baseballGameSummary.getVenueZIP()),
                                            (ChatColor.GRAY + baseballGameSummary.getVenueCountry()),
                                            " ",
                                            (ChatColor.GOLD + "" + ChatColor.BOLD + "Capacity: " + ChatColor.GRAY + baseballGameSummary.getVenueCapacity()),
                                            (ChatColor.GOLD + "" + ChatColor.BOLD + "Surface: " + ChatColor.GRAY + baseballGameSummary.getVenueSurface())));

                            Utils.createItem(Material.BOOK, i, 8, ChatColor.GOLD + "" + ChatColor.BOLD + baseballGameSummary.getAwayMarket() + " " + baseballGameSummary.getAwayName(),
                                    Arrays.asList((ChatColor.GOLD + "" + ChatColor.BOLD + "Runs: " + ChatColor.GRAY + baseballGameSummary.getAwayRuns()),
                                            (ChatColor.GOLD + "" + ChatColor.BOLD + "Hits: " + ChatColor.GRAY + baseballGameSummary.getAwayHits())));

                            // Innings fill slots from 18 onward, one per map entry. They are
                            // numbered by iteration order, not by the entry key, and each value
                            // holds the home and away parts separated by ";".
                            int baseNumber = 18;
                            int inningNumber = 1;

                            for (Map.Entry<String, String> entry : baseballGameSummary.getInningsList().entrySet()) {
                                String[] inningSplit = entry.getValue().split(";");

                                Utils.createItem(Material.BOOK, i, baseNumber, ChatColor.GOLD + "" + ChatColor.BOLD + "Inning " + inningNumber,
                                        Arrays.asList((ChatColor.GOLD + "" + ChatColor.BOLD + "Home: " + ChatColor.GRAY + inningSplit[0]),
                                                (ChatColor.GOLD + "" + ChatColor.BOLD + "Away: " + ChatColor.GRAY + inningSplit[1])));
                                baseNumber++;
                                inningNumber++;
                            }

                            // Closing first fires InventoryCloseEvent, which makes
                            // BaseballViewListListener drop the player's daily game list before
                            // the summary appears.
                            p.closeInventory();
                            SportsBetter.getAllActionBlocked().add(p.getUniqueId());

                            // The summary opens 10 server ticks after the close, not in the same
                            // tick.
                            Bukkit.getScheduler().runTaskLater(SportsBetter.getInstance(), new Runnable() {
                                @Override
                                public void run() {
                                    p.openInventory(i);
                                }
                            }, 10L);
                        }
                    });
                } catch (ParserConfigurationException | SAXException | ParseException | IOException e) {
                    // On a fetch or parse failure only the stack trace is printed; the player gets
                    // no message and no summary opens.
                    e.printStackTrace();
                }
            }
        });
    }
}
