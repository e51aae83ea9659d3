/*
 * Holds one team's standings row as built by MLB.getLeagueData, which creates one per team
 * element, together with its league and division names. The instance is read-only after
 * construction.
 */
package ca.melsatia.sportsbetter.mlb;

public class TeamStanding {
    private String teamName;
    private String teamMarket;
    private String teamAbbr;
    private String teamLeague;
    private String teamLeagueAlias;
    private String teamDivision;
    private String teamDivisionAlias;
    /**
     * Ranks stay as the attribute strings, so sorting them as text puts "10" before "2"; parse
     * them first to order numerically.
     */
    private String leagueRank;
    private String divisionRank;

    /**
     * Every argument is a String, so swapping two of them still compiles; the order is team,
     * league, division, then the two ranks.
     */
    public TeamStanding(String teamName, String teamMarket, String teamAbbr, String teamLeague, String teamLeagueAlias, String teamDivision, String teamDivisionAlias,
                        String leagueRank, String divisionRank) {
        this.teamName = teamName;
        this.teamMarket = teamMarket;
        this.teamAbbr = teamAbbr;
        this.teamLeague = teamLeague;
        this.teamLeagueAlias = teamLeagueAlias;
        this.teamDivision = teamDivision;
        this.teamDivisionAlias = teamDivisionAlias;
        this.leagueRank = leagueRank;
        this.divisionRank = divisionRank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamMarket() {
        return teamMarket;
    }

    public String getTeamAbbr() {
        return teamAbbr;
    }

    public String getTeamLeague() {
        return teamLeague;
    }

    public String getTeamLeagueAlias() {
        return teamLeagueAlias;
    }

    public String getTeamDivision() {
        return teamDivision;
    }

    public String getTeamDivisionAlias() {
        return teamDivisionAlias;
    }

    public String getLeagueRank() {
        return leagueRank;
    }

    public String getDivisionRank() {
        return divisionRank;
    }
}
