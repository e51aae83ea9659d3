package ca.melsatia.sportsbetter.mlb;

import java.util.LinkedHashMap;

/**
 * Detailed boxscore of one game. Attendance reads "Not Available" when the feed omits it, and the
 * game time is already reformatted to "yyyy-MM-dd HH:mm:ss".
 */
public class BaseballGameSummary {
    private String status;
    private String attendance;
    private String gameTime;

    private String venueName;
    private String venueMarket;
    private String venueCapacity;
    private String venueSurface;
    private String venueAddress;
    private String venueCity;
    private String venueState;
    private String venueZIP;
    private String venueCountry;

    private String homeName;
    private String homeMarket;
    private String homeAbbr;
    private String homeRuns;
    private String homeHits;
    private String awayName;
    private String awayMarket;
    private String awayAbbr;
    private String awayRuns;
    private String awayHits;

    /**
     * Keys are inning indexes "0", "1", ... in play order, and each value is "homeRuns;awayRuns",
     * for example "2;0".
     */
    private LinkedHashMap<String, String> inningsList;

    /**
     * Creates a summary object
     *
     * @param status        game status
     * @param attendance    attendance
     * @param gameTime      game time
     * @param venueName     venue name
     * @param venueMarket   venue market
     * @param venueCapacity venue capacity
     * @param venueSurface  venue surface
     * @param venueAddress  venue address
     * @param venueCity     venue city
     * @param venueState    venue state
     * @param venueZIP      venue ZIP
     * @param venueCountry  venue country
     * @param homeName      home team name
     * @param homeMarket    home team market
     * @param homeAbbr      home team abbreviation
     * @param homeRuns      home team runs
     * @param homeHits      home team hits
     * @param awayName      away team name
     * @param awayMarket    away team market
     * @param awayAbbr      away team abbreviation
     * @param awayRuns      away team runs
     * @param awayHits      away team hits
     * @param inningsList   innings list
     */
    public BaseballGameSummary(String status, String attendance, String gameTime, String venueName, String venueMarket, String venueCapacity, String venueSurface, String venueAddress,
                               String venueCity, String venueState, String venueZIP, String venueCountry, String homeName, String homeMarket, String homeAbbr, String homeRuns, String homeHits,
                               String awayName, String awayMarket, String awayAbbr, String awayRuns, String awayHits, LinkedHashMap<String, String> inningsList) {
        this.status = status;
        this.attendance = attendance;
        this.gameTime = gameTime;
        this.venueName = venueName;
        this.venueMarket = venueMarket;
        this.venueCapacity = venueCapacity;
        this.venueSurface = venueSurface;
        this.venueAddress = venueAddress;
        this.venueCity = venueCity;
        this.venueState = venueState;
        this.venueZIP = venueZIP;
        this.venueCountry = venueCountry;
        this.homeName = homeName;
        this.homeMarket = homeMarket;
        this.homeAbbr = homeAbbr;
        this.homeRuns = homeRuns;
        this.homeHits = homeHits;
        this.awayName = awayName;
        this.awayMarket = awayMarket;
        this.awayAbbr = awayAbbr;
        this.awayRuns = awayRuns;
        this.awayHits = awayHits;
        this.inningsList = inningsList;
    }

    public String getStatus() {
        return status;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getGameTime() {
        return gameTime;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueMarket() {
        return venueMarket;
    }

    public String getVenueCapacity() {
        return venueCapacity;
    }

    public String getVenueSurface() {
        return venueSurface;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public String getVenueCity() {
        return venueCity;
    }

    public String getVenueState() {
        return venueState;
    }

    public String getVenueZIP() {
        return venueZIP;
    }

    public String getVenueCountry() {
        return venueCountry;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeMarket() {
        return homeMarket;
    }

    public String getHomeAbbr() {
        return homeAbbr;
    }

    public String getHomeRuns() {
        return homeRuns;
    }

    public String getHomeHits() {
        return homeHits;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getAwayMarket() {
        return awayMarket;
    }

    public String getAwayAbbr() {
        return awayAbbr;
    }

    public String getAwayRuns() {
        return awayRuns;
    }

    public String getAwayHits() {
        return awayHits;
    }

    /**
     * Returns the live map, so changes made by a caller are seen by every other holder of this
     * summary.
     */
    public LinkedHashMap<String, String> getInningsList() {
        return inningsList;
    }
}
