package ca.melsatia.sportsbetter.mlb;

/**
 * One game from a schedule or daily boxscore feed, with every value kept as the raw attribute
 * string from the XML.
 */
public class BaseballGame {
    private String gameID;
    private String gameStatus;
    private String gameDate;
    private String venueName;
    private String venueMarket;
    private String homeTeamName;
    private String homeTeamID;
    private String homeTeamAbb;
    private String homeTeamMarket;
    private String homeTeamRuns;
    private String awayTeamName;
    private String awayTeamID;
    private String awayTeamAbb;
    private String awayTeamMarket;
    /**
     * Runs stay as strings; a game with no score yet may give an empty string, so parse them only
     * after checking.
     */
    private String awayTeamRuns;

    /**
     * Creates a baseball game with more information
     *
     * @param gameID        game ID
     * @param gameStatus    game status
     * @param gameDate      game date
     * @param venueName     venue name
     * @param venueMarket   venue market
     * @param homeTeamName  home team name
     * @param homeTeamID    home team ID
     * @param homeTeamAbb   home team abbreviation
     * @param homeTeamMarket    home team market
     * @param homeTeamRuns  home team runs
     * @param awayTeamName  away team name
     * @param awayTeamID    away team ID
     * @param awayTeamAbb   away team abbreviation
     * @param awayTeamMarket    away team market
     * @param awayTeamRuns  away team runs
     */
    public BaseballGame(String gameID, String gameStatus, String gameDate, String venueName, String venueMarket, String homeTeamName, String homeTeamID, String homeTeamAbb, String homeTeamMarket,
                        String homeTeamRuns, String awayTeamName, String awayTeamID, String awayTeamAbb, String awayTeamMarket, String awayTeamRuns) {
        // Full form, used for daily boxscore lists, where the game ID is kept so a summary can be
        // fetched later.
        this.gameID = gameID;
        this.gameStatus = gameStatus;
        this.gameDate = gameDate;
        this.venueName = venueName;
        this.venueMarket = venueMarket;
        this.homeTeamName = homeTeamName;
        this.homeTeamID = homeTeamID;
        this.homeTeamAbb = homeTeamAbb;
        this.homeTeamMarket = homeTeamMarket;
        this.homeTeamRuns = homeTeamRuns;
        this.awayTeamName = awayTeamName;
        this.awayTeamID = awayTeamID;
        this.awayTeamAbb = awayTeamAbb;
        this.awayTeamMarket = awayTeamMarket;
        this.awayTeamRuns = awayTeamRuns;
    }

    /**
     * Creates a baseball game with less information
     *
     * @param gameStatus    game status
     * @param gameDate      game date
     * @param venueName     game venue name
     * @param venueMarket   game venue market
     * @param homeTeamName  home team name
     * @param homeTeamAbb   home team abbreviation
     * @param homeTeamMarket    home team market
     * @param awayTeamName  away team name
     * @param awayTeamAbb   away team abbreviation
     * @param awayTeamMarket    away team market
     */
    public BaseballGame(String gameStatus, String gameDate, String venueName, String venueMarket, String homeTeamName, String homeTeamAbb, String homeTeamMarket, String awayTeamName, String awayTeamAbb,
                        String awayTeamMarket) {
        // Short form used for season schedules: gameID, both team IDs and both run counts stay
        // null, so callers must check for null before using them.
        this.gameStatus = gameStatus;
        this.gameDate = gameDate;
        this.venueName = venueName;
        this.venueMarket = venueMarket;
        this.homeTeamName = homeTeamName;
        this.homeTeamAbb = homeTeamAbb;
        this.homeTeamMarket = homeTeamMarket;
        this.awayTeamName = awayTeamName;
        this.awayTeamAbb = awayTeamAbb;
        this.awayTeamMarket = awayTeamMarket;
    }

    public String getGameID() {
        return gameID;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public String getGameDate() {
        return gameDate;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueMarket() {
        return venueMarket;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamID() {
        return homeTeamID;
    }

    public String getHomeTeamAbb() {
        return homeTeamAbb;
    }

    public String getHomeTeamMarket() {
        return homeTeamMarket;
    }

    public String getHomeTeamRuns() {
        return homeTeamRuns;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamID() {
        return awayTeamID;
    }

    public String getAwayTeamAbb() {
        return awayTeamAbb;
    }

    public String getAwayTeamMarket() {
        return awayTeamMarket;
    }

    public String getAwayTeamRuns() {
        return awayTeamRuns;
    }
}
