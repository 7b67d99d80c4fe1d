/*
 * Answers The Movie Database v3 style requests from the in-memory Catalog, building Gson objects
 * that ReplacementServer wraps into replies. handle serves image paths first without a key, then
 * compares api_key with the server.tmdb.key property and routes by path segments to the builders
 * below. Details, seasons and sub-resources build on listItem, and each title list (charts,
 * discover, search, trending, recommendations) is cut into pages of PAGE_SIZE by page. Credit ids
 * written as "c" + title id + "_" + person id are parsed back by credit.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import server.Catalog.Credit;
import server.Catalog.Episode;
import server.Catalog.Person;
import server.Catalog.Title;
import server.ReplacementServer.Call;
import server.ReplacementServer.Reply;

/**
 * Stands for The Movie Database API v3 (served under /TMDB/): movie and tv details (with
 * append_to_response), seasons, episodes, credits, videos, images, recommendations, external ids, discover,
 * the movie and tv lists ({@link #CHARTS}), search, trending, find, genres, people and a credit by id, all answered
 * from {@link Catalog}; and, for its image CDN, the titles' image paths under /TMDB/t/p/ as small plain images.
 * Every call needs api_key = -Dserver.tmdb.key (default "local", NativeLib's default key), else 401.
 */
final class TmdbApi implements ReplacementServer.Api {

    private static final int PAGE_SIZE = 20;

    /** The movie and tv lists, each all the catalogue's movies or shows in an order of its own: list -> sort_by. */
    private static final Map<String, String> CHARTS = Map.of(
        "movie/popular", "popularity.desc", "movie/top_rated", "vote_average.desc",
        "movie/now_playing", "release_date.desc", "movie/upcoming", "release_date.desc",
        "tv/popular", "popularity.desc", "tv/top_rated", "vote_average.desc",
        "tv/airing_today", "first_air_date.desc", "tv/on_the_air", "vote_count.desc");

    @Override
    public Reply handle(Call call) {
        // the image paths of the titles (/t/p/SIZE/FILE, TmdbImageUrl) need no key
        if (call.is("t", "p", "*", "*")) return image(call.path[3]);
        String expected = System.getProperty("server.tmdb.key", "local");
        if (!expected.equals(call.query.get("api_key"))) {
            return ReplacementServer.error(401, "Invalid API key: You must be granted a valid key.");
        }
        String[] p = call.path;
        if (p.length >= 2 && (p[0].equals("movie") || p[0].equals("tv")) && p[1].matches("\\d+")) {
            boolean show = p[0].equals("tv");
            Title t = show ? Catalog.show(Integer.parseInt(p[1])) : Catalog.movie(Integer.parseInt(p[1]));
            if (t == null) return notFound();
            if (p.length == 2) return ReplacementServer.ok(details(t, call.query.get("append_to_response")));
            if (p.length == 3) {
                JsonObject part = part(t, p[2]);
                return part == null ? notFound() : ReplacementServer.ok(part);
            }
            if (show && p[2].equals("season") && p.length <= 7) return season(t, p, call.query.get("append_to_response"));
            return notFound();
        }
        if (p.length == 2 && CHARTS.containsKey(p[0] + "/" + p[1])) return chart(call, p[0] + "/" + p[1]);
        if (call.is("discover", "*")) return discover(call, p[1].equals("tv"));
        if (call.is("search", "*")) return search(call, p[1]);
        // The time window segment (day or week) is ignored, so both give the same ranking by
        // watchers, while TMDB ranks each window separately.
        if (call.is("trending", "*", "*")) return trending(call, p[1]);
        // No external_source parameter is read or needed here, unlike TMDB, which requires it. The
        // id is matched against IMDb ids and the derived tvdb ids of shows and episodes.
        if (call.is("find", "*")) return find(p[1]);
        // genre/movie/list and genre/tv/list give the same list here, built from every Catalog
        // genre, while TMDB keeps separate movie and tv genre lists.
        if (call.is("genre", "*", "list")) return ReplacementServer.ok(genres());
        if (call.is("credit", "*")) return credit(p[1]);
        if (p.length >= 2 && p[0].equals("person") && p[1].matches("\\d+")) {
            Person person = Catalog.person(Integer.parseInt(p[1]));
            if (person == null) return notFound();
            if (p.length == 2) return ReplacementServer.ok(person(person, call.query.get("append_to_response")));
            if (call.is("person", "*", "combined_credits")) return ReplacementServer.ok(personCredits(person));
        }
        return notFound();
    }

    /**
     * A small plain PNG for an image path of this catalog (poster "p"/"s", backdrop "b", still "e", profile "h", logo "l"),
     * in one colour that its file name picks, shaped as the app shows that kind of image.
     */
    private static Reply image(String file) {
        if (!file.matches("[psbeh][0-9_]+\\.jpg|l[0-9_]+\\.png")) return notFound();
        boolean wide = file.charAt(0) == 'b' || file.charAt(0) == 'e';
        boolean logo = file.charAt(0) == 'l';
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(wide ? 32 : logo ? 30 : 20, wide ? 18 : logo ? 10 : 30,
            java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((file.hashCode() & 0xff) / 255f, 0.45f, 0.6f);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            return ReplacementServer.error(500, e.getMessage());
        }
        return ReplacementServer.raw(200, "image/png", png.toByteArray());
    }

    private static Reply notFound() {
        return ReplacementServer.error(404, "The resource you requested could not be found.");
    }

    // ---- details ----

    private static JsonObject details(Title t, String append) {
        JsonObject o = listItem(t, false);
        JsonArray genres = new JsonArray();
        for (int g : t.genres) genres.add(genre(g));
        o.add("genres", genres);
        o.remove("genre_ids");
        // Status is fixed by kind, not stored per title, so no show here is ever reported as ended
        // or cancelled as TMDB can report.
        o.addProperty("status", t.show ? "Returning Series" : "Released");
        if (t.show) {
            o.addProperty("number_of_seasons", t.seasonCount());
            o.addProperty("number_of_episodes", t.episodes.size());
            JsonArray runTime = new JsonArray();
            // Every show reports the same single run time of 45, the same as each episode's
            // runtime below.
            runTime.add(45);
            o.add("episode_run_time", runTime);
            JsonArray seasons = new JsonArray();
            for (int s = 1; s <= t.seasonCount(); s++) seasons.add(seasonSummary(t, s));
            o.add("seasons", seasons);
            Episode last = t.episodes.get(t.episodes.size() - 1);
            o.add("last_episode_to_air", episode(t, last));
        } else {
            o.addProperty("imdb_id", t.imdb);
            // Runtime is derived from the id rather than stored, giving 90 to 129 minutes; for
            // example, id 301 gives 90 + 21 = 111.
            o.addProperty("runtime", 90 + t.tmdb % 40);
        }
        if (append != null) {
            for (String name : append.split(",")) {
                JsonObject part = part(t, name.trim());
                if (part != null) o.add(name.trim(), part);
            }
        }
        return o;
    }

    /** The sub-resources movie/{id}/X and tv/{id}/X (also appended to details). */
    private static JsonObject part(Title t, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.tmdb);
        switch (name) {
            case "credits":
                JsonArray cast = new JsonArray();
                int order = 0;
                for (Credit c : t.cast) {
                    JsonObject member = personSummary(c.person);
                    member.addProperty("character", c.character);
                    member.addProperty("order", order++);
                    member.addProperty("credit_id", "c" + t.tmdb + "_" + c.person.tmdb);
                    cast.add(member);
                }
                o.add("cast", cast);
                // Crew is always an empty list here, while TMDB lists directors, writers and other
                // crew.
                o.add("crew", new JsonArray());
                return o;
            case "videos":
                o.add("results", oneVideo(t.tmdb, "trailer" + t.tmdb, t.name + " Trailer", "Trailer"));
                return o;
            case "external_ids":
                o.addProperty("imdb_id", t.imdb);
                // The tvdb id is derived as the title id plus 70000, for example 301 gives 70301;
                // find accepts the same derived value.
                if (t.show) o.addProperty("tvdb_id", t.tmdb + 70000);
                return o;
            case "images":
                // Glass Valley's most voted logo is a vector file, which the app passes over
                JsonArray logos = new JsonArray();
                logos.add(logo("/l" + t.tmdb + ".png", 3));
                if (t.tmdb == 301) logos.add(logo("/l" + t.tmdb + "_2.svg", 9));
                o.add("logos", logos);
                o.add("backdrops", new JsonArray());
                o.add("posters", new JsonArray());
                return o;
            case "recommendations":
            case "similar":
                List<Title> others = new ArrayList<>();
                for (Title x : t.show ? Catalog.SHOWS : Catalog.MOVIES) {
                    if (x != t && shareGenre(x, t)) others.add(x);
                }
                return page(others, 1, false);
            default:
                return null;
        }
    }

    private static JsonObject logo(String path, int votes) {
        JsonObject o = new JsonObject();
        o.addProperty("file_path", path);
        o.addProperty("aspect_ratio", 3.0);
        o.addProperty("width", 300);
        o.addProperty("height", 100);
        o.addProperty("iso_639_1", "en");
        o.addProperty("vote_average", 5.0);
        o.addProperty("vote_count", votes);
        return o;
    }

    private static boolean shareGenre(Title a, Title b) {
        for (int g : a.genres) for (int h : b.genres) if (g == h) return true;
        return false;
    }

    private static Reply season(Title t, String[] p, String append) {
        int number = Integer.parseInt(p[3]);
        List<Episode> episodes = t.season(number);
        if (episodes.isEmpty()) return notFound();
        if (p.length == 4) {
            JsonObject o = seasonSummary(t, number);
            JsonArray list = new JsonArray();
            for (Episode e : episodes) list.add(episode(t, e));
            o.add("episodes", list);
            return ReplacementServer.ok(o);
        }
        if (!p[4].equals("episode") || p.length < 6) return notFound();
        for (Episode e : episodes) {
            if (String.valueOf(e.number).equals(p[5])) {
                if (p.length == 7) return p[6].equals("videos") ? ReplacementServer.ok(episodeVideos(e)) : notFound();
                JsonObject o = episode(t, e);
                if (append != null && append.contains("external_ids")) {
                    JsonObject ids = new JsonObject();
                    ids.addProperty("id", e.tmdb);
                    ids.addProperty("tvdb_id", e.tmdb + 70000);
                    o.add("external_ids", ids);
                }
                return ReplacementServer.ok(o);
            }
        }
        return notFound();
    }

    /** tv/{id}/season/{n}/episode/{m}/videos: the episode's one preview clip. */
    private static JsonObject episodeVideos(Episode e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.tmdb);
        o.add("results", oneVideo(e.tmdb, "preview" + e.tmdb, e.title + " Preview", "Teaser"));
        return o;
    }

    /** A videos list of one YouTube clip. */
    private static JsonArray oneVideo(int tmdb, String key, String name, String type) {
        JsonObject v = new JsonObject();
        v.addProperty("id", "video" + tmdb);
        v.addProperty("key", key);
        v.addProperty("name", name);
        v.addProperty("site", "YouTube");
        v.addProperty("type", type);
        v.addProperty("iso_639_1", "en");
        v.addProperty("size", 1080);
        JsonArray videos = new JsonArray();
        videos.add(v);
        return videos;
    }

    private static JsonObject seasonSummary(Title t, int number) {
        List<Episode> episodes = t.season(number);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.tmdb * 10 + number);
        o.addProperty("season_number", number);
        o.addProperty("name", "Season " + number);
        o.addProperty("air_date", episodes.get(0).airDate);
        o.addProperty("episode_count", episodes.size());
        o.addProperty("overview", "Season " + number + " of " + t.name + ".");
        o.addProperty("poster_path", "/s" + t.tmdb + "_" + number + ".jpg");
        return o;
    }

    private static JsonObject episode(Title t, Episode e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.tmdb);
        o.addProperty("show_id", t.tmdb);
        o.addProperty("season_number", e.season);
        o.addProperty("episode_number", e.number);
        o.addProperty("name", e.title);
        o.addProperty("air_date", e.airDate);
        o.addProperty("overview", e.title + ", an episode of " + t.name + ".");
        o.addProperty("still_path", "/e" + e.tmdb + ".jpg");
        o.addProperty("vote_average", t.rating);
        o.addProperty("vote_count", t.votes / 10);
        o.addProperty("runtime", 45);
        // TMDB always lists an episode's guest stars and crew; the catalog has none beyond the show's cast
        o.add("guest_stars", new JsonArray());
        o.add("crew", new JsonArray());
        return o;
    }

    // ---- lists ----

    /** A title as list results carry it. */
    private static JsonObject listItem(Title t, boolean withMediaType) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.tmdb);
        o.addProperty(t.show ? "name" : "title", t.name);
        o.addProperty(t.show ? "original_name" : "original_title", t.name);
        o.addProperty(t.show ? "first_air_date" : "release_date", t.date);
        o.addProperty("original_language", "en");
        o.addProperty("overview", t.overview);
        o.addProperty("popularity", t.popularity);
        o.addProperty("vote_average", t.rating);
        o.addProperty("vote_count", t.votes);
        o.addProperty("poster_path", "/p" + t.tmdb + ".jpg");
        o.addProperty("backdrop_path", "/b" + t.tmdb + ".jpg");
        o.addProperty("adult", false);
        JsonArray ids = new JsonArray();
        for (int g : t.genres) ids.add(g);
        o.add("genre_ids", ids);
        if (withMediaType) o.addProperty("media_type", t.show ? "tv" : "movie");
        return o;
    }

    private static JsonObject page(List<Title> all, int page, boolean withMediaType) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        JsonArray results = new JsonArray();
        for (Title t : ReplacementServer.page(all, page, PAGE_SIZE)) results.add(listItem(t, withMediaType));
        o.add("results", results);
        o.addProperty("total_results", all.size());
        o.addProperty("total_pages", ReplacementServer.pageCount(all.size(), PAGE_SIZE));
        return o;
    }

    private static Reply discover(Call call, boolean show) {
        List<Title> found = new ArrayList<>();
        String genres = call.query.get("with_genres");
        String without = call.query.get("without_genres");
        int year = call.intParam(show ? "first_air_date_year" : "primary_release_year", call.intParam("year", 0));
        String dateFrom = call.query.get(show ? "first_air_date.gte" : "primary_release_date.gte");
        String dateTo = call.query.get(show ? "first_air_date.lte" : "primary_release_date.lte");
        double minRating = call.query.containsKey("vote_average.gte") ? Double.parseDouble(call.query.get("vote_average.gte")) : 0;
        int minVotes = call.intParam("vote_count.gte", 0);
        for (Title t : show ? Catalog.SHOWS : Catalog.MOVIES) {
            if (genres != null && !matches(t, genres)) continue;
            if (without != null && anyGenre(t, without.split("[,|]"))) continue;
            if (year != 0 && t.year() != year) continue;
            if (dateFrom != null && t.date.compareTo(dateFrom) < 0) continue;
            if (dateTo != null && t.date.compareTo(dateTo) > 0) continue;
            if (t.rating < minRating || t.votes < minVotes) continue;
            found.add(t);
        }
        found.sort(order(call.query.getOrDefault("sort_by", "popularity.desc")));
        return ReplacementServer.ok(page(found, Math.max(1, call.intParam("page", 1)), false));
    }

    /** A movie or tv list of {@link #CHARTS}: all movies or shows, in the list's order. */
    private static Reply chart(Call call, String list) {
        List<Title> all = new ArrayList<>(list.startsWith("tv/") ? Catalog.SHOWS : Catalog.MOVIES);
        all.sort(order(CHARTS.get(list)));
        return ReplacementServer.ok(page(all, Math.max(1, call.intParam("page", 1)), false));
    }

    /** with_genres: "a,b" needs all, "a|b" any. */
    private static boolean matches(Title t, String filter) {
        if (filter.contains("|")) return anyGenre(t, filter.split("\\|"));
        for (String g : filter.split(",")) if (!anyGenre(t, new String[]{g})) return false;
        return true;
    }

    private static boolean anyGenre(Title t, String[] ids) {
        for (String id : ids) for (int g : t.genres) if (id.trim().equals(String.valueOf(g))) return true;
        return false;
    }

    private static Comparator<Title> order(String sortBy) {
        String field = sortBy.replaceAll("\\.(asc|desc)$", "");
        Comparator<Title> c;
        switch (field) {
            case "vote_average": c = Comparator.comparingDouble(t -> t.rating); break;
            case "vote_count": c = Comparator.comparingInt(t -> t.votes); break;
            case "release_date": case "primary_release_date": case "first_air_date":
                c = Comparator.comparing(t -> t.date); break;
            case "title": case "original_title": case "name": case "original_name":
                c = Comparator.comparing(t -> t.name); break;
            default: c = Comparator.comparingDouble(t -> t.popularity);
        }
        return sortBy.endsWith(".asc") ? c : c.reversed();
    }

    private static Reply search(Call call, String kind) {
        String q = call.query.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
        if (q.isEmpty()) return ReplacementServer.error(422, "query must be provided");
        int pageNo = Math.max(1, call.intParam("page", 1));
        if (kind.equals("person")) {
            JsonArray results = new JsonArray();
            for (Person p : Catalog.PEOPLE) if (p.name.toLowerCase(Locale.ROOT).contains(q)) results.add(personSummary(p));
            JsonObject o = new JsonObject();
            o.addProperty("page", pageNo);
            o.add("results", results);
            o.addProperty("total_results", results.size());
            // All matching people come back on one page with total_pages 1, and the page parameter
            // is only echoed, while TMDB pages person results 20 at a time.
            o.addProperty("total_pages", 1);
            return ReplacementServer.ok(o);
        }
        List<Title> found = new ArrayList<>();
        List<Title> pool = new ArrayList<>();
        if (!kind.equals("tv")) pool.addAll(Catalog.MOVIES);
        if (!kind.equals("movie")) pool.addAll(Catalog.SHOWS);
        if (!Arrays.asList("multi", "movie", "tv").contains(kind)) return notFound();
        int year = call.intParam(kind.equals("tv") ? "first_air_date_year" : "year", 0);
        for (Title t : pool) {
            if (t.name.toLowerCase(Locale.ROOT).contains(q) && (year == 0 || t.year() == year)) found.add(t);
        }
        found.sort(order("popularity.desc"));
        return ReplacementServer.ok(page(found, pageNo, kind.equals("multi")));
    }

    private static Reply trending(Call call, String kind) {
        List<Title> pool = new ArrayList<>();
        if (kind.equals("movie") || kind.equals("all")) pool.addAll(Catalog.MOVIES);
        if (kind.equals("tv") || kind.equals("all")) pool.addAll(Catalog.SHOWS);
        if (pool.isEmpty()) return notFound();
        pool.sort(Comparator.comparingInt((Title t) -> t.watchers).reversed());
        return ReplacementServer.ok(page(pool, Math.max(1, call.intParam("page", 1)), true));
    }

    private static Reply find(String externalId) {
        JsonObject o = new JsonObject();
        JsonArray movies = new JsonArray();
        JsonArray shows = new JsonArray();
        JsonArray episodes = new JsonArray();
        for (Title t : Catalog.MOVIES) if (t.imdb.equals(externalId)) movies.add(listItem(t, true));
        for (Title t : Catalog.SHOWS) {
            if (t.imdb.equals(externalId) || String.valueOf(t.tmdb + 70000).equals(externalId)) shows.add(listItem(t, true));
            for (Episode e : t.episodes) if (String.valueOf(e.tmdb + 70000).equals(externalId)) episodes.add(episode(t, e));
        }
        o.add("movie_results", movies);
        o.add("tv_results", shows);
        o.add("tv_episode_results", episodes);
        // person_results is always empty, even for an IMDb id in the "nm" form that person details
        // report, unlike TMDB.
        o.add("person_results", new JsonArray());
        return ReplacementServer.ok(o);
    }

    private static JsonObject genres() {
        JsonArray list = new JsonArray();
        for (String[] g : Catalog.GENRES) list.add(genre(Integer.parseInt(g[0])));
        JsonObject o = new JsonObject();
        o.add("genres", list);
        return o;
    }

    private static JsonObject genre(int id) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", Catalog.genreName(id));
        return g;
    }

    // ---- people ----

    private static JsonObject personSummary(Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.tmdb);
        o.addProperty("name", p.name);
        o.addProperty("known_for_department", p.department);
        o.addProperty("profile_path", "/h" + p.tmdb + ".jpg");
        o.addProperty("popularity", 10.0 + p.tmdb % 7);
        return o;
    }

    private static JsonObject person(Person p, String append) {
        JsonObject o = personSummary(p);
        if (append != null && append.contains("combined_credits")) o.add("combined_credits", personCredits(p, null));
        if (append != null && append.contains("movie_credits")) o.add("movie_credits", personCredits(p, false));
        if (append != null && append.contains("tv_credits")) o.add("tv_credits", personCredits(p, true));
        o.addProperty("birthday", p.birthday);
        o.addProperty("place_of_birth", p.placeOfBirth);
        o.addProperty("biography", p.name + " works in " + p.department.toLowerCase(Locale.ROOT) + ".");
        o.addProperty("imdb_id", "nm" + p.tmdb);
        return o;
    }

    /** One credit by the id the cast lists give it ("c" title id "_" person id): the person and the title. */
    private static Reply credit(String id) {
        String[] parts = id.startsWith("c") ? id.substring(1).split("_") : new String[0];
        if (parts.length != 2 || !parts[0].matches("\\d+") || !parts[1].matches("\\d+")) return notFound();
        int tmdb = Integer.parseInt(parts[0]);
        Title t = Catalog.movie(tmdb) != null ? Catalog.movie(tmdb) : Catalog.show(tmdb);
        if (t == null) return notFound();
        for (Credit c : t.cast) {
            if (c.person.tmdb != Integer.parseInt(parts[1])) continue;
            JsonObject media = listItem(t, false);
            media.addProperty("character", c.character);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("credit_type", "cast");
            o.addProperty("department", "Acting");
            o.addProperty("job", "Actor");
            o.addProperty("media_type", t.show ? "tv" : "movie");
            o.add("media", media);
            o.add("person", personSummary(c.person));
            return ReplacementServer.ok(o);
        }
        return notFound();
    }

    private static JsonObject personCredits(Person p) {
        return personCredits(p, null);
    }

    /** The person's credits: all, or only those in shows ({@code shows} true) or in movies (false). */
    private static JsonObject personCredits(Person p, Boolean shows) {
        JsonArray cast = new JsonArray();
        List<Title> all = new ArrayList<>(Catalog.MOVIES);
        all.addAll(Catalog.SHOWS);
        for (Title t : all) {
            for (Credit c : t.cast) {
                if (c.person != p || (shows != null && shows != t.show)) continue;
                JsonObject item = listItem(t, true);
                item.addProperty("character", c.character);
                item.addProperty("credit_id", "c" + t.tmdb + "_" + p.tmdb);
                if (t.show) item.addProperty("episode_count", t.episodes.size());
                cast.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p.tmdb);
        o.add("cast", cast);
        o.add("crew", new JsonArray());
        return o;
    }
}
