// Stand-in for the app's three servers, which can't be had here: the live-score API, the betting API
// and the version check. It answers the calls the app makes from one JSON data file of records in the
// app's own shapes, on loopback only. Run: java stubs/backend/Backend.java PORT DATA_FILE
// Records carry their look-up keys as extra fields (Id, TeamId, Kind, ...), which the app ignores.
// When the file has a "day" field, every date in it moves by the days from that day to today (UTC),
// so the sample stays current. The file is read again when it changes.

package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves each request on loopback from the parsed data file. handle decodes the query, answer
 * picks records by the call path, and Json writes the result. A null answer or any
 * RuntimeException becomes a 404 with Code and Message fields. answer is synchronized, so the
 * reload in data() and the shared tree serve one request at a time.
 */
public class Backend {

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX][X]");

    private final Path dataFile;
    private FileTime loaded;
    private Map<String, Object> data;

    private Backend(Path dataFile) {
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Backend on http://localhost:" + args[0] + "/ with " + args[1]);
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        Backend backend = new Backend(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            System.err.println(exchange.getRequestURI() + ": " + e);
            answer = null;
        }
        if (answer == null) {
            status = 404;
            answer = record("Code", 404L, "Message", "Not found: " + exchange.getRequestURI().getPath());
        }
        byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one call, or null for "not found". */
    private synchronized Object answer(String path, Map<String, String> q) throws IOException {
        Map<String, Object> d = data();
        // substring(1) drops the leading slash: for /livescore/a/b/events/live the call is
        // events/live, and for /ticket/list it is ticket/list.
        List<String> segments = Arrays.asList(path.substring(1).split("/"));
        String api = segments.get(0);
        // The live-score address carries the application and locale segments.
        String call = String.join("/", segments.subList(api.equals("livescore") ? 3 : 1, segments.size()));
        if (api.equals("version")) {
            return first(d, "appVersions", r -> call.equals(r.get("Path")));
        }
        switch (call) {
            case "events/date": {
                Instant from = instant(q.get("date"));
                Instant to = from.plus(1, ChronoUnit.DAYS);
                return all(d, "events", r -> is(r, "SportId", q.get("sportId"))
                        && !instant(r.get("EventTime")).isBefore(from) && instant(r.get("EventTime")).isBefore(to));
            }
            case "events/live":
                return all(d, "events", r -> is(r, "SportId", q.get("sportId")) && is(r, "State", "1")
                        && instant(r.get("DateModified")).isAfter(instant(q.get("date"))));
            case "events/detail": {
                // The id is EventId_ProviderId; the app sends 0 for the half it doesn't know.
                String[] id = q.get("id").split("_");
                // id must hold an underscore, or id[1] throws, and handle turns that into a 404.
                Map<String, Object> event = first(d, "events", r -> (id[0].equals("0") || is(r, "EventId", id[0]))
                        && (id[1].equals("0") || is(r, "ProviderId", id[1])));
                if (event == null) {
                    return null;
                }
                Map<String, Object> details = first(d, "eventDetails", r -> r.get("Id").equals(event.get("EventId") + "_" + event.get("ProviderId")));
                Map<String, Object> answer = details == null ? new LinkedHashMap<>() : new LinkedHashMap<>(details);
                answer.put("Event", event);
                // The details always hold these lists, and the event's serve or cup symbol.
                for (String list : new String[]{"MatchStatusInfo", "PeriodResults", "StreamResults"}) {
                    answer.putIfAbsent(list, new ArrayList<>());
                }
                answer.putIfAbsent("Symbol", event.getOrDefault("Symbol", 0L));
                answer.putIfAbsent("SymbolPosition", event.getOrDefault("SymbolPosition", 0L));
                return answer;
            }
            case "events/lineup":
                return first(d, "lineups", r -> q.get("id").equals(r.get("Id")));
            case "events/statistics":
                return first(d, "statistics", r -> q.get("id").equals(r.get("Id")));
            case "teams/events":
                return all(d, "events", r -> is(r, "RowOneId", q.get("teamId")) || is(r, "RowTwoId", q.get("teamId")));
            case "competitions/order":
                return d.get("competitionOrder");
            case "competitions/table":
                return all(d, "tables", r -> is(r, "Kind", "table") && matches(r, q, "sportId", "categoryId", "competitionId", "tournamentId", "gender"));
            case "competitions/competitionTable":
                return all(d, "tables", r -> is(r, "Kind", "competitionTable") && matches(r, q, "sportId", "categoryId", "competitionId", "tournamentId"));
            case "competitions/tableAtp":
                return all(d, "tables", r -> is(r, "Kind", "atp"));
            case "competitions/tableWta":
                return all(d, "tables", r -> is(r, "Kind", "wta"));
            case "competitions/cup":
                return first(d, "cups", r -> matches(r, q, "sportId", "categoryId", "competitionId", "tournamentId"));
            case "teams/tables":
                return all(d, "tables", r -> is(r, "Kind", "table") && matches(r, q, "gender")
                        && list(r.get("Competitors")).stream().anyMatch(c -> is(map(c), "Id", q.get("teamId"))));
            case "teams/squad":
                return all(d, "squads", r -> is(r, "TeamId", q.get("teamId")));
            case "teams/player":
                return first(d, "players", r -> is(r, "TeamId", q.get("teamId")) && is(map(r.get("Player")), "Id", q.get("playerId")));
            case "teams/search":
                return all(d, "competitors", r -> String.valueOf(r.get("Name")).toLowerCase().contains(q.get("term").toLowerCase()));
            case "teams/ids": {
                List<String> ids = Arrays.asList(q.get("ids").split(","));
                return all(d, "competitors", r -> ids.contains(String.valueOf(r.get("Id"))));
            }
            case "teams/headtohead": {
                Map<String, Object> h2h = first(d, "headToHead", r -> is(r, "Team1Id", q.get("team1Id")) && is(r, "Team2Id", q.get("team2Id"))
                        || is(r, "Team1Id", q.get("team2Id")) && is(r, "Team2Id", q.get("team1Id")));
                // Two known teams without a record have met nowhere yet.
                boolean known = all(d, "competitors", r -> is(r, "Id", q.get("team1Id")) || is(r, "Id", q.get("team2Id"))).size() == 2;
                return h2h != null || !known ? h2h : record("Matches", new ArrayList<>(), "Statistics", new ArrayList<>());
            }
            case "event/detail/articles":
                return all(d, "articles", r -> is(r, "EventId", q.get("eventId")));
            case "article":
                return first(d, "articles", r -> is(r, "Id", q.get("id")));
            case "ticket":
                return first(d, "tickets", r -> is(r, "TicketId", q.get("ticketId")));
            case "ticket/list": {
                List<String> ids = Arrays.asList(q.getOrDefault("ticketIds", "").split(","));
                return all(d, "tickets", r -> ids.contains(String.valueOf(r.get("TicketId"))));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> data() throws IOException {
        FileTime modified = Files.getLastModifiedTime(dataFile);
        // The modification time alone decides a reload. loaded starts null, so the first call
        // always reads the file.
        if (!modified.equals(loaded)) {
            data = map(Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
            if (data.get("day") != null) {
                // A day ten days before today gives days = 10, so every date string moves ten days
                // forward.
                long days = ChronoUnit.DAYS.between(LocalDate.parse((String) data.get("day")), LocalDate.now(ZoneOffset.UTC));
                data = map(shift(data, days));
            }
            loaded = modified;
        }
        return data;
    }

    /** Moves every date string of the tree by the given days. */
    private static Object shift(Object value, long days) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            map(value).forEach((k, v) -> copy.put(k, shift(v, days)));
            return copy;
        } else if (value instanceof List) {
            return list(value).stream().map(v -> shift(v, days)).collect(Collectors.toList());
        } else if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}T.*")) {
            String s = (String) value;
            // Only the first ten characters change; the time and offset after them stay as
            // written.
            return LocalDate.parse(s.substring(0, 10)).plusDays(days) + s.substring(10);
        }
        return value;
    }

    private static List<Map<String, Object>> all(Map<String, Object> d, String collection, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object record : list(d.get(collection))) {
            if (filter.test(map(record))) {
                records.add(map(record));
            }
        }
        return records;
    }

    private static Map<String, Object> first(Map<String, Object> d, String collection, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> records = all(d, collection, filter);
        return records.isEmpty() ? null : records.get(0);
    }

    /** True when the record's field holds the value (numbers and text compared as text). */
    private static boolean is(Map<String, Object> record, String field, String value) {
        // Numbers parse to Long, so an Id of 7 reads as "7" and matches the query text.
        return value != null && value.equals(String.valueOf(record.get(field)));
    }

    /** True when each given query parameter equals the record's field of the same name, capitalised. */
    private static boolean matches(Map<String, Object> record, Map<String, String> q, String... params) {
        for (String param : params) {
            String field = Character.toUpperCase(param.charAt(0)) + param.substring(1);
            // A parameter missing from the query does not filter.
            if (q.get(param) != null && !is(record, field, q.get(param))) {
                return false;
            }
        }
        return true;
    }

    private static Instant instant(Object text) {
        return OffsetDateTime.parse(String.valueOf(text), APP_DATE).toInstant();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return q;
    }

    private static String decode(String s) {
        try {
            // A '+' is kept as is rather than read as a space, so offsets such as +02:00 in date
            // parameters survive.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    /** A small JSON reader and writer: objects, arrays, strings, numbers, true, false, null. */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.skipSpace();
            if (json.pos != text.length()) {
                throw json.error();
            }
            return value;
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String separator = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(separator);
                    write(entry.getKey(), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    separator = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String separator = "";
                for (Object item : (List<?>) value) {
                    out.append(separator);
                    write(item, out);
                    separator = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }

        private Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (text.charAt(pos) == '}') {
                    pos++;
                    return object;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    object.put(key, value());
                    skipSpace();
                } while (text.charAt(pos++) == ',');
                if (text.charAt(pos - 1) != '}') {
                    throw error();
                }
                return object;
            } else if (c == '[') {
                List<Object> array = new ArrayList<>();
                pos++;
                skipSpace();
                if (text.charAt(pos) == ']') {
                    pos++;
                    return array;
                }
                do {
                    array.add(value());
                    skipSpace();
                } while (text.charAt(pos++) == ',');
                if (text.charAt(pos - 1) != ']') {
                    throw error();
                }
                return array;
            } else if (c == '"') {
                return string();
            } else if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            int start = pos;
            while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.isEmpty()) {
                throw error();
            }
            // Only plain integers become Long; 1.5 or 1e3 become Double.
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            for (char c; (c = text.charAt(pos++)) != '"'; ) {
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }

        private void expect(char c) {
            if (text.charAt(pos++) != c) {
                throw error();
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("JSON error at " + pos);
        }
    }
}
