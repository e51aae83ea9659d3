/*
 * Each test fills an in-memory feed of teams, one venue and games, then runs StandInServer.run
 * with some permission nodes on a script of commands and inventory actions, and checks the
 * captured console text. The run helper starts the feed on its first call that has teams, and
 * later runs in the same test reuse it; @After stops it. Output is normalised to \n line ends, so
 * the multi-line expectations can match each opened menu's title followed by its slot lines.
 */
package ca.melsatia.sportsbetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Test;
import standin.MlbFeed;
import standin.StandInServer;

/**
 * Each test runs the stand-in server as its start command does, on feed data made here, and reads
 * what the player and console are shown.
 */
public class SportsBetterTest {

    /**
     * Teams keep insertion order. JUnit makes a new instance for each test, so both collections
     * start empty every time.
     */
    private final Map<String, Object> teams = new LinkedHashMap<>();
    private final List<Object> games = new ArrayList<>();
    /**
     * Null until run first starts it, then reused by every later run in the same test.
     */
    private HttpServer feed;

    @After
    public void stopFeed() {
        // Tests that only use the help menu never start a feed.
        if (feed != null) {
            feed.stop(0);
        }
    }

    @Test
    public void startEnablesPluginAndEveryCommandAnswers() throws Exception {
        // Deleting the config makes startup write it again, which the last assertion checks.
        Files.deleteIfExists(new File("plugins/SportsBetter/config.yml").toPath());
        // The four labels each open the help menu once, giving the count of 4.
        String out = run("", "/sb help", "/sportsbetter help", "/sports help", "/sport help");

        assertTrue(out.contains("[SportsBetter] Sports Better - Enabled."));
        assertEquals(4, count(out, "[open] Sports Better - Help"));
        assertTrue(out.contains("[SportsBetter] Sports Better - Disabled."));
        assertTrue(new File("plugins/SportsBetter/config.yml").exists());
    }

    @Test
    public void helpMenuIsReadOnlyAndClosingFreesThePlayer() throws Exception {
        // The tutorial and the unknown subcommand also open help, which gives three opens.
        String out = run("", "/sb help", "click 0", "drag 1", "/sb tutorial", "/sb whatever", "close");

        assertEquals(3, count(out, "[open] Sports Better - Help"));
        assertTrue(out.contains("  4 BOOK /sb baseball view <day> <month> <year> | MLB games of a day, 2013 to 2016."));
        assertTrue(out.contains("[click 0] cancelled"));
        assertTrue(out.contains("[drag 1] cancelled"));
        // Each open over an existing menu fires a close first, so three opens and the final close
        // must leave the blocked list empty.
        assertTrue(SportsBetter.getAllActionBlocked().isEmpty());
    }

    @Test
    public void dayViewShowsOneBookPerGame() throws Exception {
        sampleDay("2016-07-01");
        String out = run("sports.baseball.view", "/sb baseball view 1 7 2016");

        // Slot 0 is g1: home innings 0+3+0 give 3 and away 1+0+0 give 1, shown home first as "3 -
        // 1". g2 gives "0 - 2" in slot 1, and there is no slot 2 because only two games fall on
        // the day.
        assertTrue(out.contains("[open] MLB 1/7/2016\n  0 BOOK 3 - 1 | Status: closed | Venue: San Francisco AT&T Park"
                + " | H: San Francisco Giants (SF) | A: Los Angeles Dodgers (LAD)"));
        assertTrue(out.contains("  1 BOOK 0 - 2 | Status: closed"));
        assertFalse(out.contains("  2 BOOK"));
    }

    @Test
    public void todayViewShowsTodaysGames() throws Exception {
        Calendar now = Calendar.getInstance();
        // %tF gives yyyy-MM-dd for the feed. The title uses unpadded day and month, with the month
        // taken from Calendar's zero-based field plus one.
        sampleDay(String.format("%tF", now));
        String out = run("sports.baseball.*", "/sb baseball view");

        assertTrue(out.contains("[open] MLB " + now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR)
                + "\n  0 BOOK 3 - 1"));
    }

    @Test
    public void leftClickOnGameOpensItsSummary() throws Exception {
        sampleDay("2016-07-01");
        // Right clicks are cancelled without opening anything. The left click on slot 1 opens the
        // summary of g2, and the day view closes first.
        String out = run("sports.baseball.view", "/sb baseball view 1 7 2016", "right 1", "click 1", "right 4");

        assertEquals(1, count(out, "[open] MLB Game Summary"));
        // Hits are alias length plus one, so NYY and BOS both get 4. Attendance is set only on g1,
        // so g2 shows Not Available. Innings 1 to 3 read home 0,0,0 and away 2,0,0.
        assertTrue(out.contains("[close] MLB 1/7/2016\n[open] MLB Game Summary\n  0 BOOK New York Yankees | Runs: 0 | Hits: 4\n"
                + "  3 BOOK Game Overview | Date: 2016-07-01 23:05:00 | Status: closed | Attendance: Not Available\n"
                + "  5 BOOK Venue Overview | San Francisco AT&T Park | 24 Willie Mays Plaza | San Francisco, CA | 94107 | USA |   | Capacity: 41915 | Surface: grass\n"
                + "  8 BOOK Boston Red Sox | Runs: 2 | Hits: 4\n"
                + "  18 BOOK Inning 1 | Home: 0 | Away: 2\n  19 BOOK Inning 2 | Home: 0 | Away: 0\n  20 BOOK Inning 3 | Home: 0 | Away: 0\n[right 4] cancelled"));
        // The right click must be answered before the day view is closed by the left click.
        assertTrue(out.indexOf("[right 1] cancelled") < out.indexOf("[close] MLB 1/7/2016"));
    }

    @Test
    public void standingsRankTeamsByTheYearsWins() throws Exception {
        sampleDay("2016-07-01");
        // In 2016, SF beats LAD in g1 and LAD beats SF in g3, so each has one win, and BOS beats
        // NYY in g2. g4 is only scheduled, and g5 is in 2015.
        games.add(game("g3", "2016-07-02T20:00:00+00:00", "closed", "LAD", Arrays.asList(1), "SF", Arrays.asList(0)));
        games.add(game("g4", "2016-07-03T20:00:00+00:00", "scheduled", "NYY", Arrays.asList(5), "BOS", Arrays.asList(0)));
        games.add(game("g5", "2015-07-03T20:00:00+00:00", "closed", "NYY", Arrays.asList(5), "BOS", Arrays.asList(0)));
        // The close ends the 2016 menu before the 2015 one opens.
        String out = run("sports.baseball.standings", "/sb baseball standings", "close", "/sb baseball standings 2015");

        // Division headers fill slots 0-2 and 6-8, and the teams sit at 9, 18, 27 and 36.
        String standings2016 = "  0 BOOK National League | Division: West (W)\n  1 BOOK National League | Division: Central (C)\n  2 BOOK National League | Division: East (E)\n"
                + "  6 BOOK American League | Division: East (E)\n  7 BOOK American League | Division: Central (C)\n  8 BOOK American League | Division: West (W)\n"
                + "  9 BOOK San Francisco Giants | Division Rank: 1 | League Rank: 1\n  18 BOOK Los Angeles Dodgers | Division Rank: 2 | League Rank: 2\n"
                + "  27 BOOK New York Yankees | Division Rank: 2 | League Rank: 2\n  36 BOOK Boston Red Sox | Division Rank: 1 | League Rank: 1\n";
        assertTrue(out.contains("[open] MLB Standings 2016\n" + standings2016));
        // 2015 holds only g5, a NYY win, so the AL ranks swap. The NL lines must still match 2016
        // even though no NL game is in 2015.
        assertTrue(out.contains("[open] MLB Standings 2015\n" + standings2016.substring(0, standings2016.indexOf("  27"))
                + "  27 BOOK New York Yankees | Division Rank: 1 | League Rank: 1\n  36 BOOK Boston Red Sox | Division Rank: 2 | League Rank: 2\n"));
    }

    @Test
    public void seasonPagesTurnForwardAndBack() throws Exception {
        sampleDay("2016-07-01");
        // Together with g1 and g2 this makes 50 games in 2016: 45 on page 1 and 5 on page 2.
        for (int i = 0; i < 48; i++) {
            games.add(game("s" + i, "2016-05-01T20:00:00+00:00", "closed", "SF", Arrays.asList(1), "LAD", Arrays.asList(0)));
        }
        // The script goes to the next page, drags, goes back to page 1, then clicks back again on
        // page 1, which opens nothing; hence three opens.
        String out = run("sports.baseball.season", "/sb baseball season", "click 53", "drag 3", "click 45", "click 45");

        assertEquals(3, count(out, "[open] MLB Season 2016"));
        // Page 1 starts with g1, the first game added, even though the 48 extra games come earlier
        // in the year.
        assertTrue(out.contains("[open] MLB Season 2016\n  0 BOOK Giants vs Dodgers | Date: 2016-07-01 02:15:00 | Status: closed"));
        assertTrue(out.contains("  45 GLASS No Pages | This is the first page, as a | result there are no previous pages.\n"
                + "  48 ENCHANTED_BOOK Games on Page | 45\n  50 ENCHANTED_BOOK Total Games | 50\n  53 THIN_GLASS Page 2 | Go to the next page. (2 / 2)\n[click 53] cancelled"));
        // Page 2 holds the last five games in slots 0 to 4, and its slot 53 shows there is no next
        // page.
        assertTrue(out.contains("  4 BOOK Giants vs Dodgers | Date: 2016-05-01 20:00:00 | Status: closed | Home: San Francisco Giants | Away: Los Angeles Dodgers | Venue: San Francisco AT&T Park\n"
                + "  45 THIN_GLASS Page 1 | Go to the previous page.\n"
                + "  48 ENCHANTED_BOOK Games on Page | 5\n  50 ENCHANTED_BOOK Total Games | 50\n  53 GLASS No Pages"));
        assertTrue(out.contains("[drag 3] cancelled"));
        // The second click 45 is only cancelled: nothing opens between it and shutdown.
        assertTrue(out.contains("Page 2 | Go to the next page. (2 / 2)\n[click 45] cancelled\n[INFO] [SportsBetter] Sports Better - Disabling..."));
    }

    @Test
    public void seasonWithoutGamesGivesOneEmptyPage() throws Exception {
        sampleDay("2016-07-01");
        // The feed has no 2015 games, so there is one page with 0 games and no working page
        // buttons.
        String out = run("sports.baseball.*", "/sb baseball season 2015");

        assertTrue(out.contains("[open] MLB Season 2015\n  45 GLASS No Pages | This is the first page, as a | result there are no previous pages.\n"
                + "  48 ENCHANTED_BOOK Games on Page | 0\n  50 ENCHANTED_BOOK Total Games | 0\n  53 GLASS No Pages"));
    }

    @Test
    public void refusalsOfWrongInputPermissionSenderAndDisabledBaseball() throws Exception {
        sampleDay("2016-07-01");
        String syntax = "[chat] Incorrect syntax. Type /sb help for the commands.";
        // The first six lines give the syntax message: month 13, non-numbers, 2012, standings
        // 2013, season 2017 and season x. 2 July 2016 has no games, and the console sender is told
        // to be a player.
        String out = run("sports.baseball.*", "/sb baseball view 1 13 2016", "/sb baseball view a b c", "/sb baseball view 1 7 2012",
                "/sb baseball standings 2013", "/sb baseball season 2017", "/sb baseball season x", "/sb baseball view 2 7 2016", "console /sb baseball view");
        assertEquals(6, count(out, syntax));
        assertEquals(1, count(out, "[chat] There are no MLB games on that day."));
        assertEquals(1, count(out, "[console] Sports Better - You need to be a player to use this command."));
        assertFalse(out.contains("[open]"));

        // With only the season node, the view and standings commands are refused, and season with
        // an extra argument opens help instead.
        out = run("sports.baseball.season", "/sb baseball view 1 7 2016", "/sb baseball view", "/sb baseball standings", "/sb baseball season 2016 extra");
        assertEquals(3, count(out, "[chat] You do not have permission to do that."));
        assertEquals(1, count(out, "[open] Sports Better - Help"));

        Path config = new File("plugins/SportsBetter/config.yml").toPath();
        Files.createDirectories(config.getParent());
        // The config under classes/ is copied with its enabled flag turned off. The finally block
        // deletes the copy so later tests get the default again.
        String bundled = new String(Files.readAllBytes(new File("classes/config.yml").toPath()), StandardCharsets.UTF_8);
        Files.write(config, bundled.replace("enabled: true", "enabled: false").getBytes(StandardCharsets.UTF_8));
        try {
            out = run("sports.baseball.*", "/sb baseball view 1 7 2016", "/sb baseball standings", "/sb baseball season");
        } finally {
            Files.delete(config);
        }
        assertEquals(3, count(out, "[chat] Baseball is disabled on this server."));
        assertFalse(out.contains("[open]"));
    }

    /** Four teams in two leagues, one venue, and two closed games on the day: SF 3-1 LAD, BOS 2-0 at NYY. */
    private void sampleDay(String day) {
        teams.put("SF", team("Giants", "San Francisco", "National League", "NL", "West", "W"));
        teams.put("LAD", team("Dodgers", "Los Angeles", "National League", "NL", "West", "W"));
        teams.put("NYY", team("Yankees", "New York", "American League", "AL", "East", "E"));
        teams.put("BOS", team("Red Sox", "Boston", "American League", "AL", "East", "E"));
        // Start times are the given day plus a UTC clock time; g1 is at 02:15 and g2 at 23:05.
        games.add(game("g1", day + "T02:15:00+00:00", "closed", "SF", Arrays.asList(0, 3, 0), "LAD", Arrays.asList(1, 0, 0)));
        games.add(game("g2", day + "T23:05:00+00:00", "closed", "NYY", Arrays.asList(0, 0, 0), "BOS", Arrays.asList(2, 0, 0)));
        ((Map<String, Object>) games.get(0)).put("attendance", 40000);
    }

    private static Map<String, Object> team(String name, String market, String league, String leagueAlias, String division, String divisionAlias) {
        Map<String, Object> team = new HashMap<>();
        team.put("name", name);
        team.put("market", market);
        team.put("league", league);
        team.put("league_alias", leagueAlias);
        team.put("division", division);
        team.put("division_alias", divisionAlias);
        return team;
    }

    private static Map<String, Object> game(String id, String scheduled, String status, String home, List<Integer> homeInnings, String away, List<Integer> awayInnings) {
        // Every game uses venue ATT, the only venue key that run puts in the feed.
        Map<String, Object> game = new HashMap<>();
        game.put("id", id);
        game.put("scheduled", scheduled);
        game.put("status", status);
        game.put("venue", "ATT");
        game.put("home", side(home, homeInnings));
        game.put("away", side(away, awayInnings));
        return game;
    }

    private static Map<String, Object> side(String team, List<Integer> innings) {
        Map<String, Object> side = new HashMap<>();
        side.put("team", team);
        // Hits are derived from the alias, e.g. SF gives 3 and LAD gives 4, so the expected hits
        // follow from the team alone.
        side.put("hits", team.length() + 1);
        side.put("innings", innings);
        return side;
    }

    /** Runs the stand-in server with the player's permission nodes (space-separated) on the lines. */
    private String run(String permissions, String... lines) throws Exception {
        // A feed is only needed once teams exist; the help-only tests run without one.
        if (feed == null && !teams.isEmpty()) {
            Map<String, Object> venue = new LinkedHashMap<>();
            for (String[] pair : new String[][] {{"name", "AT&T Park"}, {"market", "San Francisco"}, {"capacity", "41915"}, {"surface", "grass"},
                    {"address", "24 Willie Mays Plaza"}, {"city", "San Francisco"}, {"state", "CA"}, {"zip", "94107"}, {"country", "USA"}}) {
                venue.put(pair[0], pair[1]);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("teams", teams);
            data.put("venues", java.util.Collections.singletonMap("ATT", venue));
            data.put("games", games);
            feed = MlbFeed.start(data);
        }
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush with UTF-8 makes sure all output is in the buffer when it is decoded below.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // Splitting an empty string would yield one empty node, so no permissions pass an
            // empty array. The script lines reach the server as one newline-separated reader.
            StandInServer.run(permissions.isEmpty() ? new String[0] : permissions.split(" "), new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            // Restored even when the run throws, so later output is not swallowed.
            System.setOut(console);
        }
        // Windows line ends become \n so the expected strings match on any platform.
        String text = out.toString("UTF-8").replace(System.lineSeparator(), "\n");
        console.print(text);
        return text;
    }

    private static int count(String text, String part) {
        // Quoting makes part literal, and limit -1 keeps trailing empty pieces, so a match at the
        // very end counts. For example, "abab" split on "ab" gives three pieces, so the count is
        // 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
