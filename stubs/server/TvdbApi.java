/*
 * Answers TheTVDB v3 login, series, series-episodes and episode routes from the catalog. Every
 * route except login needs the fixed bearer token.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import server.Catalog.Episode;
import server.Catalog.Title;

/**
 * Stands for TheTVDB API v3 (api.thetvdb.com), served under /TVDB: POST login with the API key
 * ("local") gives a token; with it, series/{id}, series/{id}/episodes (100 a page) and episodes/{id}
 * answer from {@link Catalog}, where a show's TVDB id, like an episode's, is its TMDB id plus 70000.
 */
final class TvdbApi implements ReplacementServer.Api {

    static final String API_KEY = "local";
    /**
     * Every login gives this same token and it never lapses, unlike TheTVDB's tokens, which
     * expire.
     */
    private static final String TOKEN = "tvdb-token-" + API_KEY;
    private static final int PAGE = 100;

    @Override
    public ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (call.is("login") && call.method.equals("POST")) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(call.exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!body.has("apikey") || !API_KEY.equals(body.get("apikey").getAsString())) return error(401, "API Key Required");
            JsonObject token = new JsonObject();
            token.addProperty("token", TOKEN);
            return ReplacementServer.ok(token);
        }
        if (!("Bearer " + TOKEN).equals(call.header("Authorization"))) return error(401, "Not authorized");
        if (call.is("series", "*")) {
            Title show = show(call.path[1]);
            return show == null ? error(404, "Resource not found") : data(series(show));
        }
        if (call.is("series", "*", "episodes")) {
            Title show = show(call.path[1]);
            if (show == null) return error(404, "Resource not found");
            int page = Math.max(1, call.intParam("page", 1));
            int last = ReplacementServer.pageCount(show.episodes.size(), PAGE);
            if (page > last) return error(404, "No results for your query");
            JsonArray episodes = new JsonArray();
            for (Episode e : ReplacementServer.page(show.episodes, page, PAGE)) episodes.add(episode(show, e));
            JsonObject links = new JsonObject();
            links.addProperty("first", 1);
            links.addProperty("last", last);
            if (page < last) links.addProperty("next", page + 1);
            if (page > 1) links.addProperty("prev", page - 1);
            JsonObject out = new JsonObject();
            out.add("links", links);
            out.add("data", episodes);
            return ReplacementServer.ok(out);
        }
        if (call.is("episodes", "*")) {
            for (Title show : Catalog.SHOWS) {
                for (Episode e : show.episodes) {
                    if (String.valueOf(e.tmdb + 70000).equals(call.path[1])) return data(episode(show, e));
                }
            }
            return error(404, "Resource not found");
        }
        return error(404, "Resource not found");
    }

    private static Title show(String tvdbId) {
        for (Title t : Catalog.SHOWS) if (String.valueOf(t.tmdb + 70000).equals(tvdbId)) return t;
        return null;
    }

    private static JsonObject series(Title t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.tmdb + 70000);
        o.addProperty("seriesName", t.name);
        o.addProperty("firstAired", t.date);
        o.addProperty("overview", t.overview);
        o.addProperty("imdbId", t.imdb);
        o.addProperty("status", "Continuing");
        o.addProperty("siteRating", t.rating);
        o.addProperty("siteRatingCount", t.votes);
        return o;
    }

    private static JsonObject episode(Title show, Episode e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.tmdb + 70000);
        o.addProperty("seriesId", show.tmdb + 70000);
        o.addProperty("airedSeason", e.season);
        o.addProperty("airedEpisodeNumber", e.number);
        o.addProperty("episodeName", e.title);
        o.addProperty("firstAired", e.airDate);
        return o;
    }

    private static ReplacementServer.Reply data(JsonObject item) {
        JsonObject out = new JsonObject();
        out.add("data", item);
        return ReplacementServer.ok(out);
    }

    private static ReplacementServer.Reply error(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("Error", message);
        return new ReplacementServer.Reply(status, out);
    }
}
