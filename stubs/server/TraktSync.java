/*
 * Keeps the signed-in user's history, collection and watchlist in memory. TraktApi routes each
 * sync POST to change and each GET to read, and stats counts from the same maps. All three methods
 * lock the instance, so concurrent requests see whole updates.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.Catalog.Episode;
import server.Catalog.Title;

/**
 * Stands for the sync part of the Trakt API v2 (/Trakt/sync/...) for the one account of the replacement
 * server: the history, collection and watchlist the app adds to and removes from (POST sync/{history,
 * collection,watchlist}[/remove] with trakt's SyncItems body), read back by GET sync/watched/{movies,shows},
 * sync/collection/{movies,shows}, sync/watchlist/{movies,shows,episodes}, and counted by users/{id}/stats.
 * Kept in memory while the server runs.
 */
final class TraktSync {

    /** The user's mark on a movie or episode: plays (history) and the time of the last one. */
    private static final class Mark {
        int plays;
        String at;
    }

    /**
     * Keys are catalog Title or Episode objects, kept in insertion order. That order sets
     * watchlist ranks and the order of movie items in read.
     */
    private final Map<Object, Mark> history = new LinkedHashMap<>();
    private final Map<Object, Mark> collection = new LinkedHashMap<>();
    private final Map<Object, Mark> watchlist = new LinkedHashMap<>();

    synchronized JsonElement read(String list, String kind) {
        Map<Object, Mark> marks = list.equals("watched") ? history : list.equals("collection") ? collection : watchlist;
        JsonArray out = new JsonArray();
        if (list.equals("watchlist")) {
            int rank = 1;
            for (Map.Entry<Object, Mark> e : marks.entrySet()) {
                String type = e.getKey() instanceof Episode ? "episode" : ((Title) e.getKey()).show ? "show" : "movie";
                if (!kind.startsWith(type)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("rank", rank++);
                item.addProperty("listed_at", e.getValue().at);
                item.addProperty("type", type);
                if (e.getKey() instanceof Episode) {
                    item.add("episode", episode((Episode) e.getKey(), null));
                    item.add("show", TraktApi.title(showOf((Episode) e.getKey()), false));
                } else {
                    item.add(type, TraktApi.title((Title) e.getKey(), true));
                }
                out.add(item);
            }
            return out;
        }
        String time = list.equals("watched") ? "last_watched_at" : "collected_at";
        if (kind.equals("movies")) {
            for (Map.Entry<Object, Mark> e : marks.entrySet()) {
                if (!(e.getKey() instanceof Title)) continue;
                JsonObject item = new JsonObject();
                if (list.equals("watched")) item.addProperty("plays", e.getValue().plays);
                item.addProperty(time, e.getValue().at);
                item.add("movie", TraktApi.title((Title) e.getKey(), true));
                out.add(item);
            }
            return out;
        }
        for (Title show : Catalog.SHOWS) {
            JsonArray seasons = new JsonArray();
            int plays = 0;
            String last = null;
            for (int s = 1; s <= show.seasonCount(); s++) {
                JsonArray episodes = new JsonArray();
                for (Episode ep : show.season(s)) {
                    Mark m = marks.get(ep);
                    if (m == null) continue;
                    episodes.add(episode(ep, m));
                    plays += m.plays;
                    if (last == null || m.at.compareTo(last) > 0) last = m.at;
                }
                if (episodes.size() == 0) continue;
                JsonObject season = new JsonObject();
                season.addProperty("number", s);
                season.add("episodes", episodes);
                seasons.add(season);
            }
            if (seasons.size() == 0) continue;
            JsonObject item = new JsonObject();
            if (list.equals("watched")) item.addProperty("plays", plays);
            item.addProperty(list.equals("watched") ? "last_watched_at" : "last_collected_at", last);
            item.add("show", TraktApi.title(show, true));
            item.add("seasons", seasons);
            out.add(item);
        }
        return out;
    }

    /** POST sync/{list}[/remove]: applies the SyncItems body; answers trakt's SyncResponse. */
    synchronized JsonObject change(String list, boolean remove, JsonObject body) {
        Map<Object, Mark> marks = list.equals("history") ? history : list.equals("collection") ? collection : watchlist;
        int[] counts = new int[3]; // movies, shows, episodes
        JsonObject notFound = new JsonObject();
        String[] kinds = {"movies", "shows", "episodes"};
        for (int k = 0; k < 3; k++) {
            JsonArray missing = new JsonArray();
            JsonElement items = body == null ? null : body.get(kinds[k]);
            if (items != null && items.isJsonArray()) {
                for (JsonElement element : items.getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    List<Object> targets = resolve(kinds[k], item, list.equals("watchlist"));
                    if (targets.isEmpty()) missing.add(item);
                    String at = item.has("watched_at") ? item.get("watched_at").getAsString()
                        : item.has("collected_at") ? item.get("collected_at").getAsString() : now();
                    for (Object target : targets) {
                        int kind = target instanceof Episode ? 2 : ((Title) target).show ? 1 : 0;
                        if (remove) {
                            if (marks.remove(target) != null) counts[kind]++;
                        } else {
                            Mark m = marks.computeIfAbsent(target, x -> new Mark());
                            if (m.plays == 0 || list.equals("history")) counts[kind]++;
                            m.plays = list.equals("history") ? m.plays + 1 : 1;
                            m.at = at;
                        }
                    }
                }
            }
            notFound.add(kinds[k], missing);
        }
        JsonObject changed = new JsonObject();
        changed.addProperty("movies", counts[0]);
        // A "shows" count is reported only for the watchlist, because on other lists a show
        // resolves to its episodes.
        if (list.equals("watchlist")) changed.addProperty("shows", counts[1]);
        changed.addProperty("episodes", counts[2]);
        JsonObject o = new JsonObject();
        o.add(remove ? "deleted" : "added", changed);
        o.add("not_found", notFound);
        return o;
    }

    /** users/{id}/stats counts from the history, collection and the episodes' runtime. */
    synchronized JsonObject stats() {
        int[][] c = new int[3][3]; // [movies, shows, episodes][plays, watched, collected]
        for (Map.Entry<Object, Mark> e : history.entrySet()) {
            int kind = e.getKey() instanceof Episode ? 2 : 0;
            c[kind][0] += e.getValue().plays;
            c[kind][1]++;
        }
        for (Object key : collection.keySet()) c[key instanceof Episode ? 2 : 0][2]++;
        for (Title show : Catalog.SHOWS) {
            boolean watched = false;
            boolean collected = false;
            for (Episode ep : show.episodes) {
                watched |= history.containsKey(ep);
                collected |= collection.containsKey(ep);
            }
            if (watched) c[1][1]++;
            if (collected) c[1][2]++;
        }
        JsonObject o = new JsonObject();
        String[] kinds = {"movies", "shows", "episodes"};
        for (int k = 0; k < 3; k++) {
            JsonObject counts = new JsonObject();
            if (k != 1) counts.addProperty("plays", c[k][0]);
            counts.addProperty("watched", c[k][1]);
            // Minutes are a fixed 100 per movie play and 45 per episode play, not real runtimes,
            // so 3 episode plays give 135. Ratings are always 0.
            if (k != 1) counts.addProperty("minutes", c[k][0] * (k == 0 ? 100 : 45));
            counts.addProperty("collected", c[k][2]);
            counts.addProperty("ratings", 0);
            o.add(kinds[k], counts);
        }
        return o;
    }

    /** The movies or episodes an item of a SyncItems body names (a whole show = its episodes, but a show itself on the watchlist). */
    private static List<Object> resolve(String kind, JsonObject item, boolean wholeShow) {
        List<Object> out = new ArrayList<>();
        JsonObject ids = item.has("ids") ? item.getAsJsonObject("ids") : new JsonObject();
        if (kind.equals("episodes")) {
            for (Title show : Catalog.SHOWS) {
                for (Episode e : show.episodes) {
                    if (is(ids, "trakt", e.trakt) || is(ids, "tmdb", e.tmdb) || is(ids, "tvdb", e.tmdb + 70000)) out.add(e);
                }
            }
            return out;
        }
        for (Title t : kind.equals("movies") ? Catalog.MOVIES : Catalog.SHOWS) {
            boolean match = is(ids, "trakt", t.trakt) || is(ids, "tmdb", t.tmdb)
                || (ids.has("imdb") && t.imdb.equals(ids.get("imdb").getAsString()))
                || (ids.has("slug") && t.slug().equals(ids.get("slug").getAsString()));
            if (!match) continue;
            if (!t.show || (wholeShow && !item.has("seasons"))) {
                out.add(t);
            } else if (!item.has("seasons")) {
                out.addAll(t.episodes);
            } else {
                for (JsonElement s : item.getAsJsonArray("seasons")) {
                    JsonObject season = s.getAsJsonObject();
                    int number = season.get("number").getAsInt();
                    for (Episode e : t.season(number)) {
                        if (!season.has("episodes")) {
                            out.add(e);
                            continue;
                        }
                        for (JsonElement n : season.getAsJsonArray("episodes")) {
                            if (n.getAsJsonObject().get("number").getAsInt() == e.number) out.add(e);
                        }
                    }
                }
            }
        }
        return out;
    }

    private static boolean is(JsonObject ids, String name, int value) {
        JsonElement e = ids.get(name);
        return e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value));
    }

    private static Title showOf(Episode e) {
        for (Title show : Catalog.SHOWS) if (show.episodes.contains(e)) return show;
        return null;
    }

    private static JsonObject episode(Episode e, Mark m) {
        JsonObject o = new JsonObject();
        o.addProperty("number", e.number);
        if (m == null) {
            o.addProperty("season", e.season);
            o.addProperty("title", e.title);
            JsonObject ids = new JsonObject();
            ids.addProperty("trakt", e.trakt);
            ids.addProperty("tmdb", e.tmdb);
            ids.addProperty("tvdb", e.tmdb + 70000);
            o.add("ids", ids);
            return o;
        }
        o.addProperty("plays", m.plays);
        o.addProperty("last_watched_at", m.at);
        // Both time fields get the same mark time, whichever list is read.
        o.addProperty("collected_at", m.at);
        return o;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }
}
