/*
 * Answers the Trakt routes from the catalog for a single local account. handle checks the API key
 * and sends each path to a chart, summary, list, login, user or sync branch. The sync branch needs
 * a token made by login and passes reads and writes to one TraktSync.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;
import server.Catalog.Episode;
import server.Catalog.Title;
import server.Catalog.UserList;
import server.ReplacementServer.Call;
import server.ReplacementServer.Reply;

/**
 * Stands for the Trakt API v2 (served under /Trakt/, and at the root for the client's two absolute
 * paths /users/{id}/stats and /movies/boxoffice): movie/show charts (trending, popular, anticipated,
 * box office, watched, collected), summaries, seasons, ratings, lists and their items, the
 * device-code login (approved at the second poll), the signed-in user's settings and stats and sync
 * ({@link TraktSync}), all from {@link Catalog}. Every call needs the header trakt-api-key =
 * -Dserver.trakt.client (default "local"), else 403; the device token poll also the client secret
 * -Dserver.trakt.secret (default "local-secret"), else 401; the user's calls need a token from the
 * login, else 401.
 */
final class TraktApi implements ReplacementServer.Api {

    /**
     * Every token from login belongs to this one account, unlike Trakt, where each token belongs
     * to the user who approved it.
     */
    private static final String USER = "local-user";

    /** device_code -> polls so far. */
    private final Map<String, Integer> deviceCodes = new ConcurrentHashMap<>();
    /**
     * Tokens stay valid until the server stops, although login reports expires_in. The refresh
     * token it hands out is accepted by no route here, unlike Trakt's oauth/token refresh.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final TraktSync sync = new TraktSync();

    @Override
    public Reply handle(Call call) {
        String client = System.getProperty("server.trakt.client", "local");
        if (call.is("oauth", "device", "code") || call.is("oauth", "device", "token")) return login(call, client);
        if (!client.equals(call.header("trakt-api-key"))) {
            return ReplacementServer.error(403, "Forbidden - invalid API key or unapproved app");
        }
        String[] p = call.path;
        if (p.length >= 2 && (p[0].equals("movies") || p[0].equals("shows"))) {
            boolean shows = p[0].equals("shows");
            List<Title> pool = new ArrayList<>(shows ? Catalog.SHOWS : Catalog.MOVIES);
            switch (p[1]) {
                // Chart counts come from catalog fields, not real activity. For example, watched
                // reports watchers times 3 and anticipated reports votes divided by 10.
                case "trending": return chart(call, pool, shows, "watchers", t -> t.watchers);
                case "popular": return chart(call, pool, shows, null, t -> (int) (t.popularity * 10));
                case "anticipated": return chart(call, pool, shows, "list_count", t -> t.votes / 10);
                case "watched": return chart(call, pool, shows, "watcher_count", t -> t.watchers * 3);
                case "collected": return chart(call, pool, shows, "collector_count", t -> t.votes / 2);
                case "boxoffice":
                    if (shows) break;
                    return chart(call, pool, false, "revenue", t -> t.votes * 10000);
                default:
                    Title t = Catalog.byTraktId(pool, p[1]);
                    if (t == null) break;
                    if (p.length == 2) return ReplacementServer.ok(title(t, true));
                    if (p.length == 3 && p[2].equals("ratings")) return ReplacementServer.ok(ratings(t.rating, t.votes));
                    if (shows && p[2].equals("seasons")) return seasons(call, t);
            }
            return notFound();
        }
        if (call.is("lists", "trending") || call.is("lists", "popular")) return lists(call);
        if (p.length >= 2 && p[0].equals("lists")) {
            for (UserList list : Catalog.LISTS) {
                if (!String.valueOf(list.trakt).equals(p[1])) continue;
                if (p.length == 2) return ReplacementServer.ok(list(list));
                if (p[2].equals("items")) return listItems(call, list, p.length > 3 ? p[3] : "movies,shows,episodes");
            }
            return notFound();
        }
        // Stats are served only for "me" or this account's slug; any other user id gives 404,
        // unlike Trakt, which also serves other public profiles.
        if (call.is("users", "settings") || call.is("users", "*", "stats")) return user(call);
        if (p.length >= 2 && p[0].equals("sync")) {
            if (!signedIn(call)) return ReplacementServer.error(401, "Unauthorized - OAuth must be provided");
            if (call.method.equals("GET") && p.length == 3 && p[1].matches("watched|collection|watchlist")
                && p[2].matches("movies|shows|episodes") && !(p[2].equals("episodes") && !p[1].equals("watchlist"))) {
                return ReplacementServer.ok(sync.read(p[1], p[2]));
            }
            boolean remove = p.length == 3 && p[2].equals("remove");
            if (call.method.equals("POST") && (p.length == 2 || remove) && p[1].matches("history|collection|watchlist")) {
                return new Reply(remove ? 200 : 201, sync.change(p[1], remove, body(call)));
            }
        }
        return notFound();
    }

    private static Reply notFound() {
        return ReplacementServer.error(404, "Not Found - method exists, but no record found");
    }

    // ---- charts and summaries ----

    /** A chart: items sorted by [score], each wrapped with it under [field] (or bare when null). */
    private static Reply chart(Call call, List<Title> pool, boolean shows, String field, ToIntFunction<Title> score) {
        pool.sort(Comparator.comparingInt(score).reversed());
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        boolean full = "full".equals(call.query.get("extended"));
        JsonArray items = new JsonArray();
        for (Title t : ReplacementServer.page(pool, page, limit)) {
            if (field == null) {
                items.add(title(t, full));
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty(field, score.applyAsInt(t));
            item.add(shows ? "show" : "movie", title(t, full));
            items.add(item);
        }
        return paged(items, page, limit, pool.size());
    }

    private static Reply paged(JsonArray items, int page, int limit, int total) {
        return ReplacementServer.ok(items)
            .header("X-Pagination-Page", page)
            .header("X-Pagination-Limit", limit)
            .header("X-Pagination-Page-Count", ReplacementServer.pageCount(total, limit))
            .header("X-Pagination-Item-Count", total);
    }

    static JsonObject title(Title t, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("title", t.name);
        o.addProperty("year", t.year());
        JsonObject ids = new JsonObject();
        ids.addProperty("trakt", t.trakt);
        ids.addProperty("slug", t.slug());
        ids.addProperty("imdb", t.imdb);
        ids.addProperty("tmdb", t.tmdb);
        if (t.show) ids.addProperty("tvdb", t.tmdb + 70000);
        o.add("ids", ids);
        if (!full) return o;
        o.addProperty("overview", t.overview);
        o.addProperty("rating", t.rating);
        o.addProperty("votes", t.votes);
        o.addProperty("language", "en");
        // Runtime is made up rather than stored: 45 for every show, and 90 + tmdb % 40 for a
        // movie, so tmdb 603 gives 93. Network and status below are also fixed for every show.
        o.addProperty("runtime", t.show ? 45 : 90 + t.tmdb % 40);
        JsonArray genres = new JsonArray();
        for (int g : t.genres) genres.add(Catalog.genreName(g).toLowerCase().replace(' ', '-'));
        o.add("genres", genres);
        if (t.show) {
            o.addProperty("first_aired", t.date + "T20:00:00.000Z");
            o.addProperty("aired_episodes", t.episodes.size());
            o.addProperty("network", "Local Network");
            o.addProperty("status", "returning series");
        } else {
            o.addProperty("released", t.date);
            o.addProperty("trailer", "https://youtube.com/watch?v=trailer" + t.tmdb);
        }
        return o;
    }

    private static JsonObject episode(Episode e, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("season", e.season);
        o.addProperty("number", e.number);
        o.addProperty("title", e.title);
        JsonObject ids = new JsonObject();
        ids.addProperty("trakt", e.trakt);
        ids.addProperty("tmdb", e.tmdb);
        ids.addProperty("tvdb", e.tmdb + 70000);
        o.add("ids", ids);
        if (full) o.addProperty("first_aired", e.airDate + "T20:00:00.000Z");
        return o;
    }

    private static JsonObject ratings(double rating, int votes) {
        JsonObject o = new JsonObject();
        o.addProperty("rating", rating);
        o.addProperty("votes", votes);
        return o;
    }

    /** shows/{id}/seasons[/{n}[/episodes/{e}[/ratings]]] */
    private static Reply seasons(Call call, Title t) {
        String[] p = call.path;
        boolean full = "full".equals(call.query.get("extended")) || String.valueOf(call.query.get("extended")).contains("episodes");
        if (p.length == 3) {
            JsonArray seasons = new JsonArray();
            for (int s = 1; s <= t.seasonCount(); s++) {
                JsonObject season = new JsonObject();
                season.addProperty("number", s);
                JsonObject ids = new JsonObject();
                ids.addProperty("trakt", t.trakt * 10 + s);
                ids.addProperty("tmdb", t.tmdb * 10 + s);
                season.add("ids", ids);
                season.addProperty("episode_count", t.season(s).size());
                season.addProperty("aired_episodes", t.season(s).size());
                if (full) {
                    JsonArray episodes = new JsonArray();
                    for (Episode e : t.season(s)) episodes.add(episode(e, true));
                    season.add("episodes", episodes);
                }
                seasons.add(season);
            }
            return ReplacementServer.ok(seasons);
        }
        List<Episode> season = p[3].matches("\\d+") ? t.season(Integer.parseInt(p[3])) : List.of();
        if (season.isEmpty()) return notFound();
        if (p.length == 4) {
            JsonArray episodes = new JsonArray();
            for (Episode e : season) episodes.add(episode(e, full));
            return ReplacementServer.ok(episodes);
        }
        if (p.length >= 6 && p[4].equals("episodes")) {
            for (Episode e : season) {
                if (!String.valueOf(e.number).equals(p[5])) continue;
                if (p.length == 6) return ReplacementServer.ok(episode(e, full));
                // An episode's rating is the show's rating, with one tenth of its votes.
                if (p.length == 7 && p[6].equals("ratings")) return ReplacementServer.ok(ratings(t.rating, t.votes / 10));
            }
        }
        return notFound();
    }

    // ---- lists ----

    private static JsonObject list(UserList list) {
        JsonObject o = new JsonObject();
        o.addProperty("name", list.name);
        o.addProperty("description", list.items.size() + " titles");
        o.addProperty("privacy", "public");
        o.addProperty("item_count", list.items.size());
        o.addProperty("likes", list.likes);
        JsonObject ids = new JsonObject();
        ids.addProperty("trakt", list.trakt);
        ids.addProperty("slug", list.name.toLowerCase().replace(' ', '-'));
        o.add("ids", ids);
        return o;
    }

    private static Reply lists(Call call) {
        List<UserList> all = new ArrayList<>(Catalog.LISTS);
        all.sort(Comparator.comparingInt((UserList l) -> l.likes).reversed());
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        JsonArray items = new JsonArray();
        for (UserList l : ReplacementServer.page(all, page, limit)) {
            JsonObject item = new JsonObject();
            item.addProperty("like_count", l.likes);
            item.addProperty("comment_count", l.likes / 4);
            item.add("list", list(l));
            items.add(item);
        }
        return paged(items, page, limit, all.size());
    }

    private static Reply listItems(Call call, UserList list, String types) {
        List<Title> kept = new ArrayList<>();
        for (Title t : list.items) if (types.contains(t.show ? "show" : "movie")) kept.add(t);
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        JsonArray items = new JsonArray();
        for (Title t : ReplacementServer.page(kept, page, limit)) {
            JsonObject item = new JsonObject();
            item.addProperty("rank", list.items.indexOf(t) + 1);
            item.addProperty("id", list.trakt * 100 + list.items.indexOf(t));
            item.addProperty("listed_at", t.date + "T12:00:00.000Z");
            item.addProperty("type", t.show ? "show" : "movie");
            item.add(t.show ? "show" : "movie", title(t, "full".equals(call.query.get("extended"))));
            items.add(item);
        }
        return paged(items, page, limit, kept.size());
    }

    // ---- login and user ----

    private Reply login(Call call, String client) {
        if (!call.method.equals("POST")) return notFound();
        JsonObject body = body(call);
        if (body == null || !client.equals(string(body, "client_id"))) {
            return ReplacementServer.error(403, "Forbidden - invalid API key or unapproved app");
        }
        if (call.path[2].equals("code")) {
            String code = UUID.randomUUID().toString().replace("-", "");
            deviceCodes.put(code, 0);
            JsonObject o = new JsonObject();
            o.addProperty("device_code", code);
            o.addProperty("user_code", code.substring(0, 8).toUpperCase());
            // The activation address is local, and the lifetime and interval are fixed. Device
            // codes are never expired by time here.
            o.addProperty("verification_url", "http://127.0.0.1/activate");
            o.addProperty("expires_in", 600);
            o.addProperty("interval", 1);
            return ReplacementServer.ok(o);
        }
        String secret = System.getProperty("server.trakt.secret", "local-secret");
        if (!secret.equals(string(body, "client_secret"))) return ReplacementServer.error(401, "invalid_client");
        String code = string(body, "code");
        Integer polls = code == null ? null : deviceCodes.get(code);
        // Only 404, the 400 of the first poll, and success are answered. Trakt also answers codes
        // such as 410 for an expired code and 429 for polling too fast. A code that has already
        // been exchanged gives 404 here because it was removed.
        if (polls == null) return new Reply(404, null);
        if (polls == 0) {
            deviceCodes.put(code, 1);
            return new Reply(400, null); // pending: the user has not allowed the app yet
        }
        deviceCodes.remove(code);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", "r" + token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 7776000);
        o.addProperty("scope", "public");
        o.addProperty("created_at", System.currentTimeMillis() / 1000);
        return ReplacementServer.ok(o);
    }

    private boolean signedIn(Call call) {
        String auth = call.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
    }

    private Reply user(Call call) {
        boolean signedIn = signedIn(call);
        String id = call.path[1];
        if (!signedIn && (id.equals("settings") || id.equals("me"))) {
            return ReplacementServer.error(401, "Unauthorized - OAuth must be provided");
        }
        if (!id.equals("settings") && !id.equals("me") && !id.equals(USER)) return notFound();
        if (id.equals("settings")) {
            JsonObject user = new JsonObject();
            user.addProperty("username", USER);
            user.addProperty("name", "Local User");
            user.addProperty("vip", false);
            user.addProperty("private", false);
            user.addProperty("joined_at", "2020-01-01T00:00:00.000Z");
            JsonObject ids = new JsonObject();
            ids.addProperty("slug", USER);
            user.add("ids", ids);
            JsonObject o = new JsonObject();
            o.add("user", user);
            return ReplacementServer.ok(o);
        }
        return ReplacementServer.ok(sync.stats());
    }

    private static JsonObject body(Call call) {
        try (InputStreamReader reader = new InputStreamReader(call.exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(reader);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
