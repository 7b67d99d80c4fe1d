package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import server.Catalog.Episode;
import server.Catalog.Title;

/**
 * Stands for the OpenSubtitles REST API v1 (api.opensubtitles.com/api/v1), served under /OpenSubtitles: every
 * movie and episode of {@link Catalog} has a subtitle in each of {@link #LANGUAGES}; subtitles (search by
 * tmdb_id, imdb_id, parent_tmdb_id + season_number + episode_number or query, filtered by languages),
 * infos/languages, login (the one account: reader / secret), download (a link to the file, {@link #QUOTA}
 * downloads a day for a caller without a sign-in, refused with 406 after that) and the files themselves,
 * SRT text made from the title.
 */
final class OpenSubtitlesApi implements ReplacementServer.Api {

    static final String[][] LANGUAGES = {{"en", "English"}, {"es", "Spanish"}, {"fr", "French"}};
    static final int QUOTA = 5;
    private static final String TOKEN = "os-token-reader";

    /**
     * The count is shared by every caller and never reset while the server runs, and the
     * Authorization header plays no part in it. The real service renews the quota every 24 hours
     * and counts a signed-in user's downloads against that user's own allowance.
     */
    private int downloads;

    /** One subtitle: a movie (episode null) or an episode, in one language. */
    private static final class Sub {
        final Title title;
        final Episode episode;
        final int language;

        Sub(Title title, Episode episode, int language) {
            this.title = title;
            this.episode = episode;
            this.language = language;
        }

        int fileId() {
            return (episode != null ? episode.tmdb : title.tmdb) * 10 + language;
        }

        String name() {
            String base = title.name.replace(' ', '.') + "." + title.year();
            if (episode != null) base = title.name.replace(' ', '.') + String.format(Locale.ROOT, ".S%02dE%02d", episode.season, episode.number);
            return base + "." + LANGUAGES[language][0] + ".srt";
        }
    }

    @Override
    public synchronized ReplacementServer.Reply handle(ReplacementServer.Call call) {
        // No endpoint here checks the Api-Key header, which the real API requires on every
        // request.
        if (call.is("infos", "languages")) {
            JsonArray data = new JsonArray();
            for (String[] l : LANGUAGES) {
                JsonObject o = new JsonObject();
                o.addProperty("language_code", l[0]);
                o.addProperty("language_name", l[1]);
                data.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return ReplacementServer.ok(out);
        }
        if (call.is("subtitles")) return search(call);
        if (call.is("login") && call.method.equals("POST")) {
            JsonObject body = body(call);
            if (!"reader".equals(str(body, "username")) || !"secret".equals(str(body, "password"))) {
                return ReplacementServer.error(401, "Error, invalid username/password");
            }
            JsonObject out = new JsonObject();
            out.add("user", user());
            out.addProperty("token", TOKEN);
            out.addProperty("status", 200);
            return ReplacementServer.ok(out);
        }
        if (call.is("infos", "user")) {
            if (!("Bearer " + TOKEN).equals(call.header("Authorization"))) return ReplacementServer.error(401, "You must be logged in");
            JsonObject out = new JsonObject();
            out.add("data", user());
            return ReplacementServer.ok(out);
        }
        if (call.is("download") && call.method.equals("POST")) {
            JsonObject body = body(call);
            Sub sub = body.has("file_id") ? byFileId(body.get("file_id").getAsInt()) : null;
            if (sub == null) return ReplacementServer.error(404, "Invalid file_id");
            if (downloads >= QUOTA) {
                JsonObject out = new JsonObject();
                out.addProperty("requests", downloads);
                out.addProperty("remaining", 0);
                out.addProperty("message", "You have downloaded your allowed " + QUOTA + " subtitles for 24h");
                return new ReplacementServer.Reply(406, out);
            }
            downloads++;
            JsonObject out = new JsonObject();
            out.addProperty("link", "http://" + call.header("Host") + "/OpenSubtitles/files/" + sub.fileId() + "/" + sub.name());
            out.addProperty("file_name", sub.name());
            out.addProperty("requests", downloads);
            out.addProperty("remaining", QUOTA - downloads);
            out.addProperty("message", "Your quota will be renewed in 24 hours");
            out.addProperty("reset_time", "24 hours");
            return ReplacementServer.ok(out);
        }
        if (call.is("files", "*", "*")) {
            Sub sub = byFileId(Integer.parseInt(call.path[1]));
            if (sub == null) return ReplacementServer.error(404, "Not found");
            String line = sub.episode != null ? sub.title.name + ": " + sub.episode.title : sub.title.name;
            String srt = "1\n00:00:01,000 --> 00:00:04,000\n[" + LANGUAGES[sub.language][1] + "] " + line + "\n\n"
                + "2\n00:00:05,000 --> 00:00:08,000\n" + sub.title.overview + "\n";
            return ReplacementServer.raw(200, "application/x-subrip", srt.getBytes(StandardCharsets.UTF_8));
        }
        return ReplacementServer.error(404, "Not found");
    }

    private ReplacementServer.Reply search(ReplacementServer.Call call) {
        List<String> languages = call.query.containsKey("languages")
            ? Arrays.asList(call.query.get("languages").toLowerCase(Locale.ROOT).split(",")) : null;
        String query = call.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<Sub> found = new ArrayList<>();
        for (Sub sub : all()) {
            if (languages != null && !languages.contains(LANGUAGES[sub.language][0])) continue;
            Title t = sub.title;
            boolean match;
            if (call.query.containsKey("tmdb_id")) {
                match = sub.episode == null && String.valueOf(t.tmdb).equals(call.query.get("tmdb_id"));
            } else if (call.query.containsKey("imdb_id")) {
                match = sub.episode == null && t.imdb.equals(String.format(Locale.ROOT, "tt%07d", call.intParam("imdb_id", -1)));
            } else if (call.query.containsKey("parent_tmdb_id")) {
                match = sub.episode != null && String.valueOf(t.tmdb).equals(call.query.get("parent_tmdb_id"))
                    && sub.episode.season == call.intParam("season_number", sub.episode.season)
                    && sub.episode.number == call.intParam("episode_number", sub.episode.number);
            } else {
                match = !query.isEmpty() && t.name.toLowerCase(Locale.ROOT).contains(query);
            }
            if (match) found.add(sub);
        }
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (Sub sub : ReplacementServer.page(found, page, 60)) {
            JsonObject file = new JsonObject();
            file.addProperty("file_id", sub.fileId());
            file.addProperty("cd_number", 1);
            file.addProperty("file_name", sub.name());
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("subtitle_id", String.valueOf(sub.fileId()));
            attributes.addProperty("language", LANGUAGES[sub.language][0]);
            attributes.addProperty("download_count", 1000 - sub.fileId() % 1000);
            attributes.addProperty("release", sub.name().replace(".srt", ""));
            attributes.add("files", files);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(sub.fileId()));
            item.addProperty("type", "subtitle");
            item.add("attributes", attributes);
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_pages", ReplacementServer.pageCount(found.size(), 60));
        out.addProperty("total_count", found.size());
        out.addProperty("page", page);
        out.add("data", data);
        return ReplacementServer.ok(out);
    }

    private static List<Sub> all() {
        List<Sub> all = new ArrayList<>();
        for (int l = 0; l < LANGUAGES.length; l++) {
            for (Title t : Catalog.MOVIES) all.add(new Sub(t, null, l));
            for (Title t : Catalog.SHOWS) for (Episode e : t.episodes) all.add(new Sub(t, e, l));
        }
        return all;
    }

    private static Sub byFileId(int fileId) {
        for (Sub sub : all()) if (sub.fileId() == fileId) return sub;
        return null;
    }

    private JsonObject user() {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", 7);
        user.addProperty("level", "Sub leecher");
        user.addProperty("allowed_downloads", 20);
        // Both allowed_downloads and remaining_downloads stay at 20 however many downloads were
        // made, while the real infos/user reports what the account has left.
        user.addProperty("remaining_downloads", 20);
        user.addProperty("vip", false);
        return user;
    }

    private static JsonObject body(ReplacementServer.Call call) {
        try {
            return JsonParser.parseReader(new InputStreamReader(call.exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
