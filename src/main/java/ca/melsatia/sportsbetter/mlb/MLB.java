package ca.melsatia.sportsbetter.mlb;

import ca.melsatia.sportsbetter.utils.URLHandler;
import ca.melsatia.sportsbetter.utils.UsageIdentifiers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Static helpers that fetch Sportradar MLB XML feeds and map them to plain objects; network and
 * parse errors go to the caller.
 */
public class MLB {
    /**
     * Gets a list of all the games of the season.
     * Stores them into BaseballGame objects
     *
     * @param dataYear Year to retrieve game from, use string year
     * @return List of Games of that season
     */
    public static LinkedList<BaseballGame> getSeasonGameList(String dataYear) throws IOException, ParserConfigurationException, SAXException {
        //Linked List for all games
        LinkedList<BaseballGame> baseballGameList = new LinkedList<>();

        //Retrieves the XML
        Document document = URLHandler.readXML(UsageIdentifiers.getMlbUrl() + "/mlb-" + UsageIdentifiers.getMlbIdentifier() + "/games/" + dataYear + "/REG/schedule.xml?api_key=" + UsageIdentifiers.getMlbKey());

        //Retrieves the Game List
        NodeList gameList = document.getElementsByTagName("game");

        //Iterate through previous XML
        for (int i = 0; i < gameList.getLength(); i++) {
            // Each game is assumed to have venue, home and away children; if one is missing,
            // item(0) is null and the attribute read throws NullPointerException.
            Element gameElement = (Element) gameList.item(i);
            String status = gameElement.getAttribute("status");

            //Takes scheduled date from XML
            String date = gameElement.getAttribute("scheduled");

            //Formatter to format the game date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedTime;

            //Tries to format date, if it fails set the time as TBD
            try {
                Date d = sdf.parse(date);
                formattedTime = output.format(d);
            } catch (ParseException e) {
                // Games with no usable scheduled time still get added, showing "TBD" rather than
                // being dropped.
                formattedTime = "TBD";
            }

            //Get venue
            Element venueElement = (Element) gameElement.getElementsByTagName("venue").item(0);
            String venueName = venueElement.getAttribute("name");
            String venueMarket = venueElement.getAttribute("market");

            //Get home team
            Element homeElement = (Element) gameElement.getElementsByTagName("home").item(0);
            String homeName = homeElement.getAttribute("name");
            String homeMarket = homeElement.getAttribute("market");
            String homeAbbr = homeElement.getAttribute("abbr");

            //Get away team
            Element awayElement = (Element) gameElement.getElementsByTagName("away").item(0);
            String awayName = awayElement.getAttribute("name");
            String awayMarket = awayElement.getAttribute("market");
            String awayAbbr = awayElement.getAttribute("abbr");

            //Add to linked list
            baseballGameList.add(new BaseballGame(status, formattedTime, venueName, venueMarket, homeName, homeAbbr, homeMarket, awayName, awayAbbr, awayMarket));
        }
        return baseballGameList;
    }

    /**
     * Gets the list of MLB games within the provided day, month and year
     *
     * @return List of MLB games
     * @throws ParserConfigurationException XML Parser Configuration
     * @throws SAXException                 XML Exception
     * @throws IOException                  Input/Output Exception
     */
    public static LinkedList<BaseballGame> getBaseballGameList(int day, int month, int year) throws ParserConfigurationException, SAXException, IOException {
        // Month and day go in without zero padding, so 4 April 2017 asks for /2017/4/4/.
        Document document = URLHandler.readXML(UsageIdentifiers.getMlbUrl() + "/mlb-" + UsageIdentifiers.getMlbIdentifier() + "/games/" + year + "/" + month + "/" + day + "/boxscore.xml?api_key=" + UsageIdentifiers.getMlbKey());
        NodeList nodeList = document.getElementsByTagName("game");
        LinkedList<BaseballGame> baseballGameList = new LinkedList<>();

        //For selected date, iterate through all of the games
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element gameElement = (Element) nodeList.item(i);
            String gameStatus = gameElement.getAttribute("status");
            String gameID = gameElement.getAttribute("id");
            // Unlike the season list, the scheduled time is kept in its raw ISO form here.
            String gameDate = gameElement.getAttribute("scheduled");

            //Get venue element and get game information
            NodeList venueList = gameElement.getElementsByTagName("venue");
            String venueName = ((Element) venueList.item(0)).getAttribute("name");
            String venueMarket = ((Element) venueList.item(0)).getAttribute("market");

            //Get home element
            NodeList homeList = gameElement.getElementsByTagName("home");
            String homeName = ((Element) homeList.item(0)).getAttribute("name");
            String homeMarket = ((Element) homeList.item(0)).getAttribute("market");
            String homeAbbr = ((Element) homeList.item(0)).getAttribute("abbr");
            String homeID = ((Element) homeList.item(0)).getAttribute("id");
            String homeRuns = ((Element) homeList.item(0)).getAttribute("runs");

            //Get away element
            NodeList awayList = gameElement.getElementsByTagName("away");
            String awayName = ((Element) awayList.item(0)).getAttribute("name");
            String awayMarket = ((Element) awayList.item(0)).getAttribute("market");
            String awayAbbr = ((Element) awayList.item(0)).getAttribute("abbr");
            String awayID = ((Element) awayList.item(0)).getAttribute("id");
            String awayRuns = ((Element) awayList.item(0)).getAttribute("runs");

            baseballGameList.add(new BaseballGame(gameID, gameStatus, gameDate, venueName, venueMarket, homeName, homeID, homeAbbr, homeMarket, homeRuns, awayName, awayID, awayAbbr, awayMarket, awayRuns));
        }
        return baseballGameList;
    }

    /**
     * Gets the league and division rankings of each team
     *
     * @param dataYear year to retrieve standings in
     * @return linked list of team standings
     * @throws ParserConfigurationException XML Parser Exception
     * @throws SAXException                 XML Exception
     * @throws IOException                  Input/Output Exception
     */
    public static LinkedList<TeamStanding> getLeagueData(String dataYear) throws ParserConfigurationException, SAXException, IOException {
        LinkedList<TeamStanding> teamStandingLinkedList = new LinkedList<>();
        Document document = URLHandler.readXML(UsageIdentifiers.getMlbUrl() + "/mlb-" + UsageIdentifiers.getMlbIdentifier() + "/seasontd/" + dataYear + "/REG/rankings.xml?api_key=" + UsageIdentifiers.getMlbKey());

        //Iterate through the league list, skipping the first league element
        NodeList nList = document.getElementsByTagName("league");

        // Index 0 is skipped because the first league element in this feed is not one of the
        // ranked leagues; the divisions and teams are read from the leagues after it.
        for (int i = 1; i < nList.getLength(); i++) {
            //Akin to getting the league name
            Element leagueElement = (Element) nList.item(i);
            String leagueName = leagueElement.getAttribute("name");
            String leagueAlias = leagueElement.getAttribute("alias");

            //Gets the division from all of the league nodes
            NodeList divisionList = leagueElement.getElementsByTagName("division");
            for (int y = 0; y < divisionList.getLength(); y++) {
                Element divisionElement = (Element) divisionList.item(y);
                String divisionName = divisionElement.getAttribute("name");
                String divisionAlias = divisionElement.getAttribute("alias");

                NodeList teamList = divisionElement.getElementsByTagName("team");
                for (int z = 0; z < teamList.getLength(); z++) {
                    Element teamElement = (Element) teamList.item(z);
                    String teamName = teamElement.getAttribute("name");
                    String teamMarket = teamElement.getAttribute("market");
                    String teamAbbr = teamElement.getAttribute("abbr");

                    //Gets the rank element
                    Element rankElement = (Element) teamElement.getElementsByTagName("rank").item(0);
                    String leagueRank = rankElement.getAttribute("league");
                    String divisionRank = rankElement.getAttribute("division");

                    TeamStanding teamStanding = new TeamStanding(teamName, teamMarket, teamAbbr, leagueName, leagueAlias, divisionName, divisionAlias, leagueRank, divisionRank);
                    teamStandingLinkedList.add(teamStanding);
                }
            }
        }
        return teamStandingLinkedList;
    }

    /**
     * Unlike the season list, a scheduled time that cannot be parsed is not replaced by "TBD"; the
     * ParseException goes to the caller.
     */
    public static BaseballGameSummary getGameInformation(String gameID) throws ParserConfigurationException, SAXException, IOException, ParseException {
        Document document = URLHandler.readXML(UsageIdentifiers.getMlbUrl() + "/mlb-" + UsageIdentifiers.getMlbIdentifier() + "/games/" + gameID + "/boxscore.xml?api_key=" + UsageIdentifiers.getMlbKey());

        //Get the game element and get information and format the time
        Element gameElement = (Element) document.getElementsByTagName("game").item(0);
        String status = gameElement.getAttribute("status");
        String attendance;

        if (gameElement.hasAttribute("attendance"))
            attendance = gameElement.getAttribute("attendance");
        else
            attendance = "Not Available";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedTime = output.format(sdf.parse(gameElement.getAttribute("scheduled")));

        //Venue information
        Element venueElement = (Element) gameElement.getElementsByTagName("venue").item(0);
        String venueName = venueElement.getAttribute("name");
        String venueMarket = venueElement.getAttribute("market");
        String venueCapacity = venueElement.getAttribute("capacity");
        String venueSurface = venueElement.getAttribute("surface");
        String venueAddress = venueElement.getAttribute("address");
        String venueCity = venueElement.getAttribute("city");
        String venueState = venueElement.getAttribute("state");
        String venueZIP = venueElement.getAttribute("zip");
        String venueCountry = venueElement.getAttribute("country");

        //Home Team Information
        Element homeElement = (Element) gameElement.getElementsByTagName("home").item(0);
        String homeName = homeElement.getAttribute("name");
        String homeMarket = homeElement.getAttribute("market");
        String homeAbbr = homeElement.getAttribute("abbr");
        String homeRuns = homeElement.getAttribute("runs");
        String homeHits = homeElement.getAttribute("hits");

        //Away team information
        Element awayElement = (Element) gameElement.getElementsByTagName("away").item(0);
        String awayName = awayElement.getAttribute("name");
        String awayMarket = awayElement.getAttribute("market");
        String awayAbbr = awayElement.getAttribute("abbr");
        String awayRuns = awayElement.getAttribute("runs");
        String awayHits = awayElement.getAttribute("hits");

        //Innings Scores
        NodeList inningsList = gameElement.getElementsByTagName("inning");
        LinkedHashMap<String, String> inningHashMap = new LinkedHashMap<>();
        int tally = 0;

        if (inningsList.getLength() != 0) {
            // Inning elements are taken as all home innings first, then all away innings in the
            // same order, so inning i pairs with i + midPoint. With 18 elements, index 0 pairs with
            // 9.
            int midPoint = inningsList.getLength() / 2; //Gets the away inning mid point
            // An odd count drops the last element, so an extra unmatched half-inning is not shown.
            for (int i = 0; i < (inningsList.getLength() / 2); i++) {
                Element homeInning = (Element) inningsList.item(i);
                String homeInningRuns = homeInning.getAttribute("runs");

                String builder = homeInningRuns + ";";
                Element awayInning = (Element) inningsList.item(i + midPoint);
                String awayInningRuns = awayInning.getAttribute("runs");

                builder += awayInningRuns;
                inningHashMap.put(String.valueOf(tally), builder);
                tally++;
            }
        }

        return new BaseballGameSummary(status, attendance, formattedTime, venueName, venueMarket, venueCapacity, venueSurface, venueAddress,
                venueCity, venueState, venueZIP, venueCountry, homeName, homeMarket, homeAbbr, homeRuns, homeHits, awayName, awayMarket, awayAbbr, awayRuns, awayHits, inningHashMap);
    }
}
