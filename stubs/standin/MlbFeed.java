// Stand-in for Sportradar's MLB XML feeds (their servers can't be had here): a JDK HTTP server on
// localhost whose every answer is computed from data of teams, venues and games (see the README and
// mlb-sample.yml). Any /mlb-<id>/ prefix and query are ignored; an unknown address answers 404.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("unchecked")
public class MlbFeed implements HttpHandler {
    private static final Pattern SCHEDULE = Pattern.compile("/games/(\\d+)/REG/schedule\\.xml");
    private static final Pattern DAY = Pattern.compile("/games/(\\d+)/(\\d+)/(\\d+)/boxscore\\.xml");
    private static final Pattern GAME = Pattern.compile("/games/([^/]+)/boxscore\\.xml");
    private static final Pattern RANKINGS = Pattern.compile("/seasontd/(\\d+)/REG/rankings\\.xml");

    private final Map<String, Map<String, Object>> teams;
    private final Map<String, Map<String, Object>> venues;
    private final List<Map<String, Object>> games;

    private MlbFeed(Map<String, Object> data) {
        teams = (Map<String, Map<String, Object>>) data.get("teams");
        venues = (Map<String, Map<String, Object>>) data.get("venues");
        games = (List<Map<String, Object>>) data.get("games");
    }

    /** Starts the feed on a free localhost port and points the plugin's sportsbetter.mlb-url at it. */
    public static HttpServer start(Map<String, Object> data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new MlbFeed(data));
        server.start();
        System.setProperty("sportsbetter.mlb-url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/mlb-[^/]+", "");
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = add(document, "league", "alias", "MLB");
            Matcher matcher;
            boolean found = true;
            if ((matcher = SCHEDULE.matcher(path)).matches()) {
                for (Map<String, Object> game : gamesOn(matcher.group(1) + "-")) {
                    game(root, game, false);
                }
            } else if ((matcher = DAY.matcher(path)).matches()) {
                String day = String.format("%04d-%02d-%02d", Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
                for (Map<String, Object> game : gamesOn(day)) {
                    game(root, game, false);
                }
            } else if ((matcher = GAME.matcher(path)).matches()) {
                found = false;
                for (Map<String, Object> game : games) {
                    if (matcher.group(1).equals(String.valueOf(game.get("id")))) {
                        game(root, game, true);
                        found = true;
                    }
                }
            } else if ((matcher = RANKINGS.matcher(path)).matches()) {
                rankings(add(root, "season", "year", matcher.group(1), "type", "REG"), matcher.group(1));
            } else {
                found = false;
            }

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(body));
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    body.writeTo(out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private List<Map<String, Object>> gamesOn(String datePrefix) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> game : games) {
            if (String.valueOf(game.get("scheduled")).startsWith(datePrefix)) {
                found.add(game);
            }
        }
        return found;
    }

    /** The game with venue, home and away; in detail also attendance, hits and each side's innings. */
    private void game(Element parent, Map<String, Object> game, boolean detail) {
        Element element = add(parent, "game", "id", game.get("id"), "status", game.get("status"), "scheduled", game.get("scheduled"));
        if (detail && game.get("attendance") != null) {
            element.setAttribute("attendance", String.valueOf(game.get("attendance")));
        }
        Element venue = add(element, "venue", "id", game.get("venue"));
        for (Map.Entry<String, Object> entry : venues.get(String.valueOf(game.get("venue"))).entrySet()) {
            venue.setAttribute(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (String side : new String[] {"home", "away"}) {
            Map<String, Object> play = (Map<String, Object>) game.get(side);
            Element team = team(element, side, String.valueOf(play.get("team")));
            team.setAttribute("runs", String.valueOf(runs(play)));
            if (detail) {
                team.setAttribute("hits", String.valueOf(play.get("hits")));
                List<Object> innings = (List<Object>) play.get("innings");
                for (int i = 0; i < innings.size(); i++) {
                    add(team, "inning", "number", i + 1, "runs", innings.get(i));
                }
            }
        }
    }

    private Element team(Element parent, String tag, String abbr) {
        Map<String, Object> team = teams.get(abbr);
        return add(parent, tag, "id", abbr, "name", team.get("name"), "market", team.get("market"), "abbr", abbr);
    }

    private static int runs(Map<String, Object> play) {
        int runs = 0;
        for (Object inning : (List<Object>) play.get("innings")) {
            runs += ((Number) inning).intValue();
        }
        return runs;
    }

    /** Leagues, divisions and teams in the data's order, ranked by wins in the year's closed games. */
    private void rankings(Element season, String year) {
        Map<String, Integer> wins = new LinkedHashMap<>();
        Map<String, Map<String, List<String>>> leagues = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> team : teams.entrySet()) {
            wins.put(team.getKey(), 0);
            leagues.computeIfAbsent(String.valueOf(team.getValue().get("league")), k -> new LinkedHashMap<>())
                    .computeIfAbsent(String.valueOf(team.getValue().get("division")), k -> new ArrayList<>()).add(team.getKey());
        }
        for (Map<String, Object> game : gamesOn(year + "-")) {
            if ("closed".equals(game.get("status"))) {
                Map<String, Object> home = (Map<String, Object>) game.get("home");
                Map<String, Object> away = (Map<String, Object>) game.get("away");
                int difference = runs(home) - runs(away);
                if (difference != 0) {
                    wins.merge(String.valueOf((difference > 0 ? home : away).get("team")), 1, Integer::sum);
                }
            }
        }
        Comparator<String> byWins = Comparator.comparing(wins::get, Comparator.reverseOrder());
        for (Map<String, List<String>> divisions : leagues.values()) {
            List<String> leagueOrder = new ArrayList<>();
            divisions.values().forEach(leagueOrder::addAll);
            leagueOrder.sort(byWins);
            Map<String, Object> first = teams.get(leagueOrder.get(0));
            Element league = add(season, "league", "name", first.get("league"), "alias", first.get("league_alias"));
            for (List<String> members : divisions.values()) {
                List<String> divisionOrder = new ArrayList<>(members);
                divisionOrder.sort(byWins);
                Map<String, Object> member = teams.get(members.get(0));
                Element division = add(league, "division", "name", member.get("division"), "alias", member.get("division_alias"));
                for (String abbr : members) {
                    add(team(division, "team", abbr), "rank", "league", leagueOrder.indexOf(abbr) + 1, "division", divisionOrder.indexOf(abbr) + 1);
                }
            }
        }
    }

    private static Element add(Node parent, String tag, Object... attributes) {
        Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Element element = document.createElement(tag);
        for (int i = 0; i < attributes.length; i += 2) {
            element.setAttribute(String.valueOf(attributes[i]), String.valueOf(attributes[i + 1]));
        }
        parent.appendChild(element);
        return element;
    }
}
