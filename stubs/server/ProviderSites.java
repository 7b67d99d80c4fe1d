/*
 * Fakes each provider's site from the shared Catalog with no stored state: handle picks one
 * handler by the site name given to the constructor, and any name other than the first seven goes
 * to BestTvFix. Handlers turn a tmdb id, season and episode into a file key with keyOf, which
 * accepts a show's or an episode's tmdb id and gives null, hence a not-found reply, for anything
 * the catalogue lacks. Embed and file links are built from StreamSites.base, so they point back at
 * this same server rather than at real hosts. Title search drops all but letters and digits, and
 * an empty query matches nothing.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

/**
 * Stands for the sites of the stream providers SStream, Bflix, Remotestre, Fmovies, LingUS, KissKH, BestTvFix and HuluTv
 * (each under its NativeLib name; the https hosts the code names outright reach them through {@link TlsProxy}), built
 * from {@link Catalog} and the request, with the paths and markup each provider reads:
 * <ul>
 *   <li>SStream: JSON {@code /data.php?tmdb=ID[&season=&episode=]} listing the players, and {@code /player/KEY}, a
 *       Playerjs setup naming the file of each quality;</li>
 *   <li>Bflix: {@code /search/QUERY} (items with title and year), the title page with its id,
 *       {@code /ajax/movie/episodes/ID} or {@code /ajax/v2/tv/seasons/ID}, {@code /ajax/v2/season/episodes/ID},
 *       {@code /ajax/v2/episode/servers/ID}, then {@code /ajax/sources/ID}: JSON with the embed link on a host;</li>
 *   <li>Remotestre: {@code /e/?tmdb=ID[&s=&e=]}, a player page whose setup names the file;</li>
 *   <li>Fmovies: {@code /searching/QUERY/} (items with title and year; a show's season is an item of its own), the
 *       title page (a season's opens on its first episode), whose server names its embed page without a scheme (the
 *       provider reads it over https), and that page, {@code /membed/e/KEY}, listing the players on the hosts;</li>
 *   <li>LingUS: {@code /en/videos/films/?title=} or {@code /en/videos/serials/?title=}, the title page with its
 *       player (a film) or season tabs (a show), and {@code /play/KEY}, the player naming the file;</li>
 *   <li>KissKH: JSON {@code /api/DramaList/Search?q=&type=}, {@code /api/DramaList/Drama/ID} (a show's season is
 *       a drama of its own) and {@code /api/DramaList/Episode/ID.png} naming the video;</li>
 *   <li>BestTvFix: JSON {@code /api/v1/titles/ID} (ID the Base64 of "tmdb|movie|N" or "tmdb|series|N") with a
 *       movie's videos and {@code /api/v1/titles/N/seasons/S/episodes/E} with an episode's: embed links on hosts;</li>
 *   <li>HuluTv: JSON {@code /player-json-api.php?id=IMDB} listing a movie's or a show's episodes' players, and
 *       {@code /player/cinema-player.php?id=IMDB[&s=&e=]}, a page framing the player on a host.</li>
 * </ul>
 * The files are the hosts' ({@link StreamSites}), under the key "SLUG[.SxE].SITE".
 */
public final class ProviderSites implements ReplacementServer.Api {

    public static final String[] SITES = {"SStream", "Bflix", "Remotestre", "Fmovies", "LingUS", "KissKH", "BestTvFix", "HuluTv"};

    private final String name;

    public ProviderSites(String name) {
        this.name = name;
    }

    @Override
    public ReplacementServer.Reply handle(ReplacementServer.Call call) {
        switch (name) {
            case "SStream": return sStream(call);
            case "Bflix": return bflix(call);
            case "Remotestre": return remotestre(call);
            case "Fmovies": return fmovies(call);
            case "LingUS": return lingUs(call);
            case "KissKH": return kissKh(call);
            case "HuluTv": return huluTv(call);
            default: return bestTvFix(call);
        }
    }

    private ReplacementServer.Reply sStream(ReplacementServer.Call call) {
        if (call.is("data.php")) {
            int tmdb = call.intParam("tmdb", -1);
            String key = keyOf(tmdb, call.intParam("season", -1), call.intParam("episode", -1), call.query.containsKey("season"));
            if (key == null) return StreamSites.notFound();
            Catalog.Title t = StreamSites.titleOfKey(key);
            JsonObject player = new JsonObject();
            player.addProperty("name", "Player 1");
            player.addProperty("type", "PlayerJS");
            player.addProperty("url", StreamSites.base(call) + "/" + name + "/player/" + key);
            player.addProperty("status", true);
            JsonArray players = new JsonArray();
            players.add(player);
            JsonObject json = new JsonObject();
            json.addProperty("tmdb", String.valueOf(tmdb));
            json.addProperty("imdb", t.imdb);
            json.addProperty("title", t.name);
            json.addProperty("year", String.valueOf(t.year()));
            json.addProperty("type", t.show ? "tv" : "movie");
            json.add("url_array", players);
            return ReplacementServer.ok(json);
        }
        if (call.is("player", "*") && StreamSites.titleOfKey(call.path[1]) != null) {
            String file = "[1080p]" + file(call, call.path[1], "1080") + ",[720p]" + file(call, call.path[1], "720");
            return StreamSites.page("<html><body><div id=\"player\"></div><script>var player = new Playerjs({\"id\":\"player\",\"file\":\""
                + file + "\"});</script></body></html>");
        }
        return StreamSites.notFound();
    }

    private ReplacementServer.Reply bflix(ReplacementServer.Call call) {
        if (call.is("search", "*")) {
            StringBuilder html = new StringBuilder("<html><body><div class=\"film_list\">");
            for (Catalog.Title t : StreamSites.all()) {
                if (!matches(t, call.path[1])) continue;
                html.append("<div class=\"flw-item\"><a href=\"/").append(t.show ? "tv/" : "movie/").append(t.slug())
                    .append("\" title=\"").append(t.name).append("\">").append(t.name).append("</a><span class=\"fdi-item\">")
                    .append(t.show ? "SS " + t.seasonCount() : "").append("</span><span>").append(t.year()).append("</span></div>");
            }
            return StreamSites.page(html.append("</div></body></html>").toString());
        }
        if (call.is("movie", "*") || call.is("tv", "*")) {
            Catalog.Title t = StreamSites.bySlug(call.path[1]);
            if (t == null || t.show != call.is("tv", "*")) return StreamSites.notFound();
            return StreamSites.page("<html><body><div class=\"detail\" data-id=\"" + t.slug() + "\"><h2>" + t.name + "</h2></div></body></html>");
        }
        if (call.is("ajax", "movie", "episodes", "*")) {
            Catalog.Title t = StreamSites.bySlug(call.path[3]);
            if (t == null || t.show) return StreamSites.notFound();
            return StreamSites.page(serverList(t.slug() + "." + name, "data-linkid"));
        }
        if (call.is("ajax", "v2", "tv", "seasons", "*")) {
            Catalog.Title t = StreamSites.bySlug(call.path[4]);
            if (t == null || !t.show) return StreamSites.notFound();
            StringBuilder html = new StringBuilder("<div class=\"dropdown-menu\">");
            for (int s = 1; s <= t.seasonCount(); s++) {
                html.append("<a class=\"dropdown-item\" data-id=\"").append(t.slug()).append('.').append(s).append("\">Season ").append(s).append("</a>");
            }
            return StreamSites.page(html.append("</div>").toString());
        }
        if (call.is("ajax", "v2", "season", "episodes", "*")) {
            String[] id = call.path[4].split("\\.");
            Catalog.Title t = id.length == 2 ? StreamSites.bySlug(id[0]) : null;
            if (t == null || !t.show) return StreamSites.notFound();
            StringBuilder html = new StringBuilder("<ul class=\"nav\">");
            for (Catalog.Episode e : t.season(Integer.parseInt(id[1]))) {
                html.append("<li class=\"nav-item\"><a data-id=\"").append(t.slug()).append('.').append(e.season).append('x').append(e.number)
                    .append("\" title=\"Eps ").append(e.number).append(": ").append(e.title).append("\">Eps ").append(e.number).append("</a></li>");
            }
            return StreamSites.page(html.append("</ul>").toString());
        }
        if (call.is("ajax", "v2", "episode", "servers", "*")) {
            if (StreamSites.titleOfKey(call.path[4]) == null || !episodeOfKey(call.path[4])) return StreamSites.notFound();
            return StreamSites.page(serverList(call.path[4] + "." + name, "data-id"));
        }
        if (call.is("ajax", "sources", "*")) {
            String id = call.path[2];
            int cut = id.lastIndexOf('_');
            if (cut < 0 || StreamSites.titleOfKey(id) == null) return StreamSites.notFound();
            JsonObject json = new JsonObject();
            json.addProperty("type", "iframe");
            json.addProperty("link", embed(call, id.substring(0, cut), Integer.parseInt(id.substring(cut + 1))));
            return ReplacementServer.ok(json);
        }
        return StreamSites.notFound();
    }

    /** A title's servers: one entry a host, its id the file's key and the host's number. */
    private static String serverList(String key, String attribute) {
        StringBuilder html = new StringBuilder("<ul class=\"servers\">");
        for (int i = 0; i < 2; i++) {
            html.append("<li><a ").append(attribute).append("=\"").append(key).append('_').append(i).append("\">Server ")
                .append(i + 1).append("</a></li>");
        }
        return html.append("</ul>").toString();
    }

    private ReplacementServer.Reply remotestre(ReplacementServer.Call call) {
        if (!call.is("e")) return StreamSites.notFound();
        String key = keyOf(call.intParam("tmdb", -1), call.intParam("s", -1), call.intParam("e", -1), call.query.containsKey("s"));
        if (key == null) return StreamSites.notFound();
        return StreamSites.page("<html><body><div id=\"player\"></div><script>var player = new Playerjs({\"id\":\"player\",\"file\":\""
            + file(call, key, "1080") + "\"});</script></body></html>");
    }

    private ReplacementServer.Reply fmovies(ReplacementServer.Call call) {
        if (call.is("searching", "*")) {
            StringBuilder html = new StringBuilder("<html><body><div class=\"filmlist\">");
            for (Catalog.Title t : StreamSites.all()) {
                if (!matches(t, call.path[1])) continue;
                for (int s = t.show ? 1 : 0; s <= (t.show ? t.seasonCount() : 0); s++) {
                    html.append("<div class=\"item\"><div class=\"info\"><a class=\"title\" href=\"/film/").append(t.slug())
                        .append(t.show ? "." + s : "").append("\">").append(t.name).append(t.show ? " Season " + s : "")
                        .append("</a><span>").append(t.year()).append("</span></div></div>");
                }
            }
            return StreamSites.page(html.append("</div></body></html>").toString());
        }
        if (call.is("film", "*") && StreamSites.titleOfKey(call.path[1]) != null) {
            // a season's page opens on its first episode
            String key = call.path[1].matches(".*\\.\\d+") ? call.path[1] + "x1" : call.path[1];
            if (key.indexOf('.') > 0 && !episodeOfKey(key)) return StreamSites.notFound();
            return StreamSites.page("<html><body><div class=\"bl-servers\"><div class=\"server\" data-membed=\"//"
                + TlsProxy.HOSTS[1][0] + "/e/" + key + "." + name + "\">Server 1</div></div></body></html>");
        }
        if (call.is("membed", "e", "*") && StreamSites.titleOfKey(call.path[2]) != null) {
            StringBuilder html = new StringBuilder("<html><body><ul class=\"list-server-items\">");
            for (int i = 0; i < 2; i++) {
                html.append("<li class=\"linkserver\" data-video=\"").append(embed(call, call.path[2], i)).append("\">Server ").append(i + 1).append("</li>");
            }
            return StreamSites.page(html.append("</ul></body></html>").toString());
        }
        return StreamSites.notFound();
    }

    private ReplacementServer.Reply lingUs(ReplacementServer.Call call) {
        boolean films = call.is("en", "videos", "films"), serials = call.is("en", "videos", "serials");
        if (films || serials) {
            String q = call.query.getOrDefault("title", "");
            StringBuilder html = new StringBuilder("<html><body><div class=\"blk padding_b0\"><div class=\"row\">");
            for (Catalog.Title t : StreamSites.all()) {
                if (t.show != serials || !matches(t, q)) continue;
                html.append("<div class=\"col-sm-30\"><div class=\"video-body\"><h5>").append(t.name).append("</h5><p>").append(t.year())
                    .append("</p><a href=\"/en/videos/").append(serials ? "serials/" : "films/").append(t.slug()).append("\">Watch</a></div></div>");
            }
            return StreamSites.page(html.append("</div></div></body></html>").toString());
        }
        if (call.is("en", "videos", "*", "*")) {
            Catalog.Title t = StreamSites.bySlug(call.path[3]);
            if (t == null || t.show != call.path[2].equals("serials")) return StreamSites.notFound();
            StringBuilder html = new StringBuilder("<html><body><h1>").append(t.name).append("</h1>");
            if (!t.show) {
                html.append("<a class=\"video-js vjs-default-skin\" data-href=\"/play/").append(t.slug()).append('.').append(name).append("\">Play</a>");
            }
            for (int s = 1; t.show && s <= t.seasonCount(); s++) {
                html.append("<div class=\"blk\"><div id=\"tab_").append(s).append("\"><ul>");
                for (Catalog.Episode e : t.season(s)) {
                    html.append("<li><h5><a data-href=\"/play/").append(t.slug()).append('.').append(s).append('x').append(e.number)
                        .append('.').append(name).append("\">").append(e.title).append("</a></h5></li>");
                }
                html.append("</ul></div></div>");
            }
            return StreamSites.page(html.append("</body></html>").toString());
        }
        if (call.is("play", "*") && StreamSites.titleOfKey(call.path[1]) != null) {
            return StreamSites.page("<html><body><video id=\"video\">\n<source src=\"" + file(call, call.path[1], "720") + "\" type=\"video/mp4\">\n</video></body></html>");
        }
        return StreamSites.notFound();
    }

    private ReplacementServer.Reply kissKh(ReplacementServer.Call call) {
        if (call.is("api", "DramaList", "Search")) {
            String q = call.query.getOrDefault("q", "");
            boolean movies = "2".equals(call.query.get("type"));
            JsonArray list = new JsonArray();
            for (Catalog.Title t : StreamSites.all()) {
                if (!matches(t, q) || (movies && t.show)) continue;
                for (int s = t.show ? 1 : 0; s <= (t.show ? t.seasonCount() : 0); s++) {
                    JsonObject drama = new JsonObject();
                    drama.addProperty("id", t.slug() + (t.show ? "-s" + s : ""));
                    drama.addProperty("title", s > 1 ? t.name + " Season " + s : t.name);
                    drama.addProperty("episodesCount", t.show ? t.season(s).size() : 1);
                    list.add(drama);
                }
            }
            return ReplacementServer.ok(list);
        }
        if (call.is("api", "DramaList", "Drama", "*")) {
            String id = call.path[3];
            int cut = id.lastIndexOf("-s");
            Catalog.Title t = StreamSites.bySlug(id);
            if (t == null && cut > 0) t = StreamSites.bySlug(id.substring(0, cut));
            if (t == null || t.show != (cut > 0 && t.slug().length() == cut)) return StreamSites.notFound();
            JsonArray episodes = new JsonArray();
            for (Catalog.Episode e : t.show ? t.season(Integer.parseInt(id.substring(cut + 2))) : java.util.Collections.<Catalog.Episode>emptyList()) {
                episodes.add(episode(t.slug() + "." + e.season + "x" + e.number, e.number));
            }
            if (!t.show) episodes.add(episode(t.slug(), 1));
            JsonObject drama = new JsonObject();
            drama.addProperty("title", t.name);
            drama.add("episodes", episodes);
            return ReplacementServer.ok(drama);
        }
        if (call.is("api", "DramaList", "Episode", "*") && call.path[3].endsWith(".png")) {
            String key = call.path[3].substring(0, call.path[3].length() - 4);
            if (StreamSites.titleOfKey(key) == null || (key.indexOf('.') > 0 && !episodeOfKey(key))) return StreamSites.notFound();
            JsonObject video = new JsonObject();
            video.addProperty("Video", file(call, key + "." + name, "720"));
            return ReplacementServer.ok(video);
        }
        return StreamSites.notFound();
    }

    private static JsonObject episode(String id, int number) {
        JsonObject episode = new JsonObject();
        episode.addProperty("id", id);
        episode.addProperty("number", number);
        return episode;
    }

    private ReplacementServer.Reply bestTvFix(ReplacementServer.Call call) {
        if (call.is("api", "v1", "titles", "*")) {
            String[] id;
            try {
                id = new String(Base64.getDecoder().decode(call.path[3]), StandardCharsets.UTF_8).split("\\|");
            } catch (IllegalArgumentException e) {
                return StreamSites.notFound();
            }
            if (id.length != 3 || !id[0].equals("tmdb")) return StreamSites.notFound();
            Catalog.Title t;
            try {
                t = id[1].equals("movie") ? Catalog.movie(Integer.parseInt(id[2])) : showOf(Integer.parseInt(id[2]));
            } catch (NumberFormatException e) {
                return StreamSites.notFound();
            }
            if (t == null) return StreamSites.notFound();
            JsonObject title = new JsonObject();
            title.addProperty("id", t.tmdb);
            title.addProperty("name", t.name);
            title.addProperty("year", t.year());
            if (!t.show) title.add("videos", videos(call, t.slug() + "." + name));
            JsonObject json = new JsonObject();
            json.add("title", title);
            return ReplacementServer.ok(json);
        }
        if (call.is("api", "v1", "titles", "*", "seasons", "*", "episodes", "*")) {
            String key;
            try {
                key = keyOf(Integer.parseInt(call.path[3]), Integer.parseInt(call.path[5]), Integer.parseInt(call.path[7]), true);
            } catch (NumberFormatException e) {
                return StreamSites.notFound();
            }
            if (key == null) return StreamSites.notFound();
            JsonObject episode = new JsonObject();
            episode.add("videos", videos(call, key));
            JsonObject json = new JsonObject();
            json.add("episode", episode);
            return ReplacementServer.ok(json);
        }
        return StreamSites.notFound();
    }

    private ReplacementServer.Reply huluTv(ReplacementServer.Call call) {
        String imdb = call.query.getOrDefault("id", "");
        Catalog.Title t = null;
        for (Catalog.Title title : StreamSites.all()) if (imdb.equals(title.imdb)) t = title;
        if (t == null) return StreamSites.notFound();
        String player = StreamSites.base(call) + "/" + name + "/player/cinema-player.php?id=" + imdb;
        if (call.is("player-json-api.php")) {
            JsonArray players = new JsonArray();
            for (Catalog.Episode e : t.show ? t.episodes : java.util.Collections.singletonList((Catalog.Episode) null)) {
                JsonObject item = new JsonObject();
                item.addProperty("title", e == null ? t.name : e.title);
                item.addProperty("season", e == null ? "" : String.valueOf(e.season));
                item.addProperty("episode", e == null ? "" : String.valueOf(e.number));
                item.addProperty("iframe", e == null ? player : player + "&s=" + e.season + "&e=" + e.number);
                players.add(item);
            }
            JsonObject json = new JsonObject();
            json.add("simple-api", players);
            return ReplacementServer.ok(json);
        }
        if (call.is("player", "cinema-player.php")) {
            String key = t.show ? keyOf(t.tmdb, call.intParam("s", -1), call.intParam("e", -1), true) : t.slug() + "." + name;
            if (key == null) return StreamSites.notFound();
            return StreamSites.page("<html><body><iframe src=\"" + embed(call, key, 0) + "\" allowfullscreen></iframe></body></html>");
        }
        return StreamSites.notFound();
    }

    private JsonArray videos(ReplacementServer.Call call, String key) {
        JsonArray videos = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("src", embed(call, key, i));
            video.addProperty("quality", i == 0 ? "1080p" : "720p");
            videos.add(video);
        }
        return videos;
    }

    /** The embed link of the file key on the site's i-th host. */
    private String embed(ReplacementServer.Call call, String key, int i) {
        return StreamSites.base(call) + "/" + StreamSites.host(name, i) + "/e/" + key;
    }

    private static String file(ReplacementServer.Call call, String key, String quality) {
        return StreamSites.base(call) + "/media/" + key + "/" + quality + ".mp4";
    }

    /**
     * The file key of a movie (tmdb its id) or a show's episode (tmdb the show's or the episode's id, as the
     * providers send either), or null when the catalogue has no such title or episode.
     */
    private String keyOf(int tmdb, int season, int number, boolean episode) {
        if (!episode) {
            Catalog.Title movie = Catalog.movie(tmdb);
            return movie == null ? null : movie.slug() + "." + name;
        }
        Catalog.Title show = showOf(tmdb);
        if (show == null) return null;
        for (Catalog.Episode e : show.episodes) {
            if (e.season == season && e.number == number) return show.slug() + "." + season + "x" + number + "." + name;
        }
        return null;
    }

    private static Catalog.Title showOf(int tmdb) {
        for (Catalog.Title show : Catalog.SHOWS) {
            if (show.tmdb == tmdb) return show;
            for (Catalog.Episode e : show.episodes) if (e.tmdb == tmdb) return show;
        }
        return null;
    }

    /** Whether a key "SLUG.SxE[...]" names an episode of its show. */
    private static boolean episodeOfKey(String key) {
        String[] parts = key.split("\\.");
        if (parts.length < 2) return false;
        String[] se = parts[1].split("x");
        return se.length == 2 && StreamSites.hasEpisode(StreamSites.titleOfKey(key), se[0], se[1]);
    }

    /** Whether the query names the title: its words, spaced or joined by any sign, in any case. */
    private static boolean matches(Catalog.Title t, String query) {
        String q = query.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        return !q.isEmpty() && t.name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "").contains(q);
    }
}
