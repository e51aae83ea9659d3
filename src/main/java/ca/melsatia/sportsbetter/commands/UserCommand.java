/*
 * Handles the plugin's player commands by matching the argument count and the first two words
 * against a fixed set of forms: help or tutorial, and baseball view, standings or season, each
 * with or without a date or year. Each baseball form checks in turn that baseball is enabled in
 * the config, that the player holds the specific permission or the sports.baseball.* wildcard, and
 * that any numbers parse and lie in range, sending the matching config message and stopping at the
 * first failure. Data fetching and inventory opening then run in an asynchronous Bukkit task, so
 * the command returns at once. Anything unmatched opens the help inventory, and senders that are
 * not players get a fixed refusal.
 */
package ca.melsatia.sportsbetter.commands;

import ca.melsatia.sportsbetter.SportsBetter;
import ca.melsatia.sportsbetter.mlb.BaseballGame;
import ca.melsatia.sportsbetter.mlb.MLB;
import ca.melsatia.sportsbetter.mlb.TeamStanding;
import ca.melsatia.sportsbetter.utils.SharedUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.xml.sax.SAXException;

public class UserCommand implements CommandExecutor {

    /**
     * Always returns true, so Bukkit never prints the command's usage text and every outcome is
     * reported to the sender directly. Branches are tested in order and each one returns, so at
     * most one runs per call.
     */
    public boolean onCommand(CommandSender commandSender, Command command, String label, final String[] args) {
        if (commandSender instanceof Player) {
            // Declared final so the anonymous Runnables below can capture it.
            final Player player = (Player) commandSender;

            //Open help inventory
            if (args.length == 1 && (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("tutorial"))) {

                // Needs no permission and works whether or not baseball is enabled in the config.
                SharedUtils.displayHelpInventory(player);

                return true;
            }

            //Open daily view inventory for date
            if (args.length == 5 && args[0].equalsIgnoreCase("baseball") && args[1].equalsIgnoreCase("view")) {
                if (SportsBetter.getPluginConfig().isBaseballEnabled()) {
                    // A player passes with either the view node or the wildcard; lacking both ends
                    // the command here.
                    if (!player.hasPermission("sports.baseball.view") && !player.hasPermission("sports.baseball.*")) {
                        player.sendMessage(SportsBetter.getPluginConfig().getNoPermission());
                        return true;
                    }

                    try {
                        // Arguments are read as day, month, year, so /sb baseball view 5 7 2015
                        // means 5 July 2015.
                        final int day = Integer.parseInt(args[2]);
                        final int month = Integer.parseInt(args[3]);
                        final int year = Integer.parseInt(args[4]);

                        // Only coarse bounds are checked: the day is not compared with the month's
                        // length, so 31 2 2015 passes this test and reaches
                        // MLB.getBaseballGameList as given.
                        if (month < 1 || month > 12 || day < 1 || day > 31 || year < 2013 || year > 2016) {
                            player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                            return true;
                        }

                        // The fetch runs off the server thread; day, month and year are captured
                        // as finals, and the command has already returned true by the time the
                        // task runs.
                        Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An empty list is reported with the no-games message rather
                                    // than opening an inventory.
                                    LinkedList<BaseballGame> baseballGameList = MLB.getBaseballGameList(day, month, year);
                                    if (baseballGameList.isEmpty()) {
                                        player.sendMessage(SportsBetter.getPluginConfig().getNoGamesDay());
                                    } else {
                                        SharedUtils.openBaseballDailyViewInventory(player, baseballGameList, day, month, year);
                                    }
                                } catch (ParserConfigurationException | SAXException | IOException e) {
                                    // Parse and I/O failures from the fetch are shown to the
                                    // player as the incorrect-syntax message, and the stack trace
                                    // goes to the console.
                                    player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (NumberFormatException e) {
                        // Any non-numeric day, month or year lands here before a task is
                        // scheduled.
                        player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                        return true;
                    }
                } else {
                    player.sendMessage(SportsBetter.getPluginConfig().getBaseballDisabled());
                }

                return true;
            }

            //Open daily view inventory for today
            if (args.length == 2 && args[0].equalsIgnoreCase("baseball") && args[1].equalsIgnoreCase("view")) {
                // Same enabled and permission checks as the dated form, but there are no arguments
                // to parse, so no NumberFormatException path is needed.
                if (SportsBetter.getPluginConfig().isBaseballEnabled()) {
                    if (!player.hasPermission("sports.baseball.view") && !player.hasPermission("sports.baseball.*")) {
                        player.sendMessage(SportsBetter.getPluginConfig().getNoPermission());
                        return true;
                    }

                    Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Today is read inside the task, using the calendar for the
                                // server's default time zone and locale.
                                Calendar now = Calendar.getInstance();
                                int year = now.get(Calendar.YEAR);
                                // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12
                                // month that the five-argument form uses; January gives 0 + 1 = 1.
                                int month = now.get(Calendar.MONTH) + 1;
                                int day = now.get(Calendar.DAY_OF_MONTH);

                                LinkedList<BaseballGame> baseballGameList = MLB.getBaseballGameList(day, month, year);
                                if (baseballGameList.isEmpty()) {
                                    player.sendMessage(SportsBetter.getPluginConfig().getNoGamesDay());
                                } else {
                                    SharedUtils.openBaseballDailyViewInventory(player, baseballGameList, day, month, year);
                                }
                            } catch (ParserConfigurationException | SAXException | IOException e) {
                                player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    player.sendMessage(SportsBetter.getPluginConfig().getBaseballDisabled());
                }

                return true;
            }

            //Open standings inventory
            if (args.length == 3 && args[0].equalsIgnoreCase("baseball") && args[1].equalsIgnoreCase("standings")) {
                if (SportsBetter.getPluginConfig().isBaseballEnabled()) {
                    if (!player.hasPermission("sports.baseball.standings") && !player.hasPermission("sports.baseball.*")) {
                        player.sendMessage(SportsBetter.getPluginConfig().getNoPermission());
                        return true;
                    }

                    try {
                        final int year = Integer.parseInt(args[2]);

                        // Standings and season accept 2014 to 2016, a range whose lower bound is
                        // one year later than the daily view's 2013.
                        if (year < 2014 || year > 2016) {
                            player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                            return true;
                        }

                        Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // No empty check follows: whatever list comes back is passed
                                    // straight to the standings inventory.
                                    LinkedList<TeamStanding> teamStandings = MLB.getLeagueData(String.valueOf(year));
                                    SharedUtils.openBaseballStandingsInventory(player, teamStandings, String.valueOf(year));
                                } catch (ParserConfigurationException | SAXException | IOException e) {
                                    player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (NumberFormatException e) {
                        // Unlike the daily view branch this catch does not return, but control
                        // still reaches the return true below.
                        player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                    }
                } else {
                    player.sendMessage(SportsBetter.getPluginConfig().getBaseballDisabled());
                }

                return true;
            }

            //Open standings inventory
            if (args.length == 2 && args[0].equalsIgnoreCase("baseball") && args[1].equalsIgnoreCase("standings")) {
                if (SportsBetter.getPluginConfig().isBaseballEnabled()) {
                    if (!player.hasPermission("sports.baseball.standings") && !player.hasPermission("sports.baseball.*")) {
                        player.sendMessage(SportsBetter.getPluginConfig().getNoPermission());
                        return true;
                    }

                    Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Without a year the standings use the fixed year 2016, the top of
                                // the range the three-argument form accepts.
                                LinkedList<TeamStanding> teamStandings = MLB.getLeagueData("2016");
                                SharedUtils.openBaseballStandingsInventory(player, teamStandings, "2016");
                            } catch (ParserConfigurationException | SAXException | IOException e) {
                                player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    player.sendMessage(SportsBetter.getPluginConfig().getBaseballDisabled());
                }

                return true;
            }

            //Open season inventory
            if (args.length == 3 && args[0].equalsIgnoreCase("baseball") && args[1].equalsIgnoreCase("season")) {
                if (SportsBetter.getPluginConfig().isBaseballEnabled()) {
                    if (!player.hasPermission("sports.baseball.season") && !player.hasPermission("sports.baseball.*")) {
                        player.sendMessage(SportsBetter.getPluginConfig().getNoPermission());
                        return true;
                    }

                    try {
                        final int year = Integer.parseInt(args[2]);

                        if (year < 2014 || year > 2016) {
                            player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                            return true;
                        }

                        // The validated year is captured as a final int and turned into a string
                        // only inside the task.
                        Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                // This call declares no checked exceptions, so unlike the view and
                                // standings tasks there is no catch that messages the player.
                                SharedUtils.openBaseballSeasonInventory(player, String.valueOf(year));
                            }
                        });
                    } catch (NumberFormatException e) {
                        player.sendMessage(SportsBetter.getPluginConfig().getIncorrectSyntax());
                    }
                } else {
                    player.sendMessage(SportsBetter.getPluginConfig().getBaseballDisabled());
                }

                return true;
            }

            //Open season inventory
            if (args.length == 2 && args[0].equalsIgnoreCase("baseball") && args[1].equalsIgnoreCase("season")) {
                if (SportsBetter.getPluginConfig().isBaseballEnabled()) {
                    if (!player.hasPermission("sports.baseball.season") && !player.hasPermission("sports.baseball.*")) {
                        player.sendMessage(SportsBetter.getPluginConfig().getNoPermission());
                        return true;
                    }

                    Bukkit.getScheduler().runTaskAsynchronously(SportsBetter.getInstance(), new Runnable() {
                        @Override
                        public void run() {
                            // Defaults to 2016, matching the standings form without a year.
                            SharedUtils.openBaseballSeasonInventory(player, "2016");
                        }
                    });
                } else {
                    player.sendMessage(SportsBetter.getPluginConfig().getBaseballDisabled());
                }

                return true;
            }

            //If the command wasn't applicable to any options, show the help inventory.
            SharedUtils.displayHelpInventory(player);

            return true;
        } else {
            //If the command sender is not a player
            commandSender.sendMessage("Sports Better - You need to be a player to use this command.");
            return true;
        }
    }

}
