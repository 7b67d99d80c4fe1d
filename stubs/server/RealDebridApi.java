package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands for the Real-Debrid REST API (api.real-debrid.com/rest/1.0), served under /RealDebrid. Each bearer token is an
 * account of its own, kept in memory: a token starting with "free" is a free account, any other a premium one. An
 * account starts with the releases of the Catalog's titles in four qualities (its torrents); magnets added to it wait
 * for their files to be selected, then are downloaded. A torrent's links are hoster links of this server
 * (/RealDebrid/d/ID/N); unrestricting one gives a download link of the media files of StreamSites and lists it in the
 * account's downloads. Links of the premium-only hoster "rapidgator.net" are refused to free accounts (hoster_not_free);
 * other hosts are unsupported.
 */
final class RealDebridApi implements ReplacementServer.Api {

    private static final String[] QUALITIES = {"2160p", "1080p", "720p", "480p"};
    private static final String PREMIUM_HOST = "rapidgator.net";

    private static final class Account {
        final boolean premium;
        final List<JsonObject> torrents = new ArrayList<>();
        final List<JsonObject> downloads = new ArrayList<>();

        Account(boolean premium) {
            this.premium = premium;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private int nextId = 1;

    @Override
    public synchronized ReplacementServer.Reply handle(ReplacementServer.Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) return fail(401, "bad_token", 8);
        String token = auth.substring(7);
        // Any bearer token is accepted and gets a freshly seeded account, whereas the real
        // Real-Debrid API answers an unknown token with 401 bad_token.
        Account account = accounts.computeIfAbsent(token, t -> seed(new Account(!t.startsWith("free")), call));
        Map<String, String> form = "POST".equals(call.method) ? form(call) : new HashMap<>();
        if (call.is("user")) return ReplacementServer.ok(user(token, account));
        if (call.is("torrents")) {
            // filter=active lists the torrents still in progress first.
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject t : account.torrents) {
                boolean active = !"downloaded".equals(t.get("status").getAsString());
                (active || !"active".equals(call.query.get("filter")) ? list : done).add(t);
            }
            list.addAll(done);
            return list(list, call);
        }
        if (call.is("torrents", "info", "*")) {
            // The torrent returned here has no "files" list, unlike the real info endpoint, which
            // lists each file of the torrent with its id, path, size and whether it is selected.
            JsonObject torrent = torrent(account, call.path[2]);
            return torrent == null ? fail(404, "unknown_ressource", 7) : ReplacementServer.ok(torrent);
        }
        if (call.is("torrents", "addMagnet")) {
            String magnet = form.getOrDefault("magnet", "");
            int at = magnet.toLowerCase(Locale.ROOT).indexOf("xt=urn:btih:");
            if (!magnet.startsWith("magnet:?") || at < 0) return fail(400, "parameter_invalid_magnet", 2);
            String hash = magnet.substring(at + 12).split("&")[0].toLowerCase(Locale.ROOT);
            String name = magnet.contains("dn=") ? URLDecoder.decode(magnet.substring(magnet.indexOf("dn=") + 3).split("&")[0], StandardCharsets.UTF_8) : hash;
            JsonObject torrent = newTorrent(name, hash, "waiting_files_selection", call);
            account.torrents.add(0, torrent);
            JsonObject body = new JsonObject();
            body.addProperty("id", torrent.get("id").getAsString());
            body.addProperty("uri", base(call) + "/RealDebrid/torrents/info/" + torrent.get("id").getAsString());
            return new ReplacementServer.Reply(201, body);
        }
        if (call.is("torrents", "selectFiles", "*")) {
            JsonObject torrent = torrent(account, call.path[2]);
            if (torrent == null) return fail(404, "unknown_ressource", 7);
            // Only the presence of "files" is checked and the ids in it are ignored, so the
            // torrent turns downloaded at once; the real service takes the chosen file ids (or
            // "all") and moves the torrent through its queue and download states first.
            if (form.getOrDefault("files", "").isEmpty()) return fail(400, "parameter_missing", 2);
            torrent.addProperty("status", "downloaded");
            torrent.addProperty("progress", 100);
            torrent.add("links", links(torrent, call));
            return new ReplacementServer.Reply(204, null);
        }
        if (call.is("unrestrict", "check")) {
            String link = form.getOrDefault("link", "");
            String host = host(link);
            if (host == null) return fail(503, "hoster_unsupported", 16);
            JsonObject body = new JsonObject();
            body.addProperty("host", host);
            body.addProperty("link", link);
            body.addProperty("filename", fileName(link));
            // Every link reports the same fixed size here, where the real service gives the actual
            // size of the file.
            body.addProperty("filesize", 900_000_000L);
            body.addProperty("supported", 1);
            return ReplacementServer.ok(body);
        }
        if (call.is("unrestrict", "link")) {
            String link = form.getOrDefault("link", "");
            String host = host(link);
            if (host == null) return fail(503, "hoster_unsupported", 16);
            if (host.equals(PREMIUM_HOST) && !account.premium) return fail(403, "hoster_not_free", 20);
            JsonObject body = new JsonObject();
            body.addProperty("id", "D" + (nextId++));
            body.addProperty("filename", fileName(link));
            body.addProperty("mimeType", "video/mp4");
            body.addProperty("filesize", 900_000_000L);
            body.addProperty("link", link);
            body.addProperty("host", host);
            body.addProperty("chunks", 16);
            body.addProperty("download", base(call) + "/media/" + mediaKey(link) + "/720.mp4");
            body.addProperty("streamable", 1);
            body.addProperty("generated", "2026-12-16T12:00:00.000Z");
            body.addProperty("type", "");
            account.downloads.add(0, body);
            return ReplacementServer.ok(body);
        }
        if (call.is("downloads")) return list(account.downloads, call);
        return fail(404, "unknown_ressource", 7);
    }

    /** One page of a list: page 1-based, or offset; "limit" items, the whole count in X-Total-Count. */
    private static ReplacementServer.Reply list(List<JsonObject> all, ReplacementServer.Call call) {
        int limit = Math.max(1, call.intParam("limit", 50));
        int page = call.intParam("page", 0);
        int from = page > 0 ? (page - 1) * limit : call.intParam("offset", 0);
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + limit); i++) array.add(all.get(i));
        return ReplacementServer.ok(array).header("X-Total-Count", all.size());
    }

    private Account seed(Account account, ReplacementServer.Call call) {
        List<Catalog.Title> titles = new ArrayList<>(Catalog.MOVIES);
        titles.addAll(Catalog.SHOWS);
        for (Catalog.Title title : titles) {
            for (String quality : QUALITIES) {
                String name = title.name.replace(' ', '.') + "." + title.year() + "." + quality + ".mkv";
                JsonObject torrent = newTorrent(name, Integer.toHexString((title.slug() + quality).hashCode()), "downloaded", call);
                torrent.addProperty("progress", 100);
                torrent.add("links", links(torrent, call));
                account.torrents.add(torrent);
            }
        }
        return account;
    }

    private JsonObject newTorrent(String name, String hash, String status, ReplacementServer.Call call) {
        JsonObject torrent = new JsonObject();
        torrent.addProperty("id", "T" + (nextId++));
        torrent.addProperty("filename", name);
        torrent.addProperty("hash", hash);
        torrent.addProperty("bytes", 900_000_000L);
        torrent.addProperty("progress", 0);
        torrent.addProperty("status", status);
        torrent.add("links", new JsonArray());
        torrent.addProperty("media", mediaKeyOf(name));
        return torrent;
    }

    /** One hoster link of this server per torrent, naming the media the file is. */
    private static JsonArray links(JsonObject torrent, ReplacementServer.Call call) {
        JsonArray links = new JsonArray();
        links.add(base(call) + "/RealDebrid/d/" + torrent.get("id").getAsString() + "/" + torrent.get("media").getAsString() + "/"
            + torrent.get("filename").getAsString());
        return links;
    }

    private static JsonObject torrent(Account account, String id) {
        for (JsonObject t : account.torrents) if (t.get("id").getAsString().equals(id)) return t;
        return null;
    }

    private static JsonObject user(String token, Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", Math.abs(token.hashCode()));
        user.addProperty("username", "user" + Math.abs(token.hashCode() % 1000));
        user.addProperty("email", "user@example.org");
        // Points here are ten per listed download and premium is a fixed thirty days in seconds,
        // while the real user endpoint gives the account's fidelity points and the seconds of
        // premium actually left.
        user.addProperty("points", account.downloads.size() * 10);
        user.addProperty("locale", "en");
        user.addProperty("avatar", "");
        user.addProperty("type", account.premium ? "premium" : "free");
        user.addProperty("premium", account.premium ? 30 * 86400 : 0);
        user.addProperty("expiration", account.premium ? "2027-01-15T00:00:00.000Z" : "2026-01-01T00:00:00.000Z");
        return user;
    }

    /** The host of a link this server knows: its own hoster links, or the premium-only hoster. */
    private static String host(String link) {
        try {
            URI uri = new URI(link);
            if (uri.getPath() != null && uri.getPath().startsWith("/RealDebrid/d/")) return "real-debrid.com";
            if (uri.getHost() != null && uri.getHost().endsWith(PREMIUM_HOST)) return PREMIUM_HOST;
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static String fileName(String link) {
        return link.substring(link.lastIndexOf('/') + 1);
    }

    /** The StreamSites media key in a hoster link (/RealDebrid/d/ID/KEY/NAME), else the file name's. */
    private static String mediaKey(String link) {
        String[] parts = link.split("/");
        for (int i = 0; i + 3 < parts.length; i++) if (parts[i].equals("d")) return parts[i + 2];
        return mediaKeyOf(fileName(link));
    }

    /** The slug of the Catalog title a release name starts with, "unknown" for others. */
    private static String mediaKeyOf(String name) {
        List<Catalog.Title> titles = new ArrayList<>(Catalog.MOVIES);
        titles.addAll(Catalog.SHOWS);
        String flat = name.toLowerCase(Locale.ROOT).replace('.', ' ');
        for (Catalog.Title t : titles) if (flat.startsWith(t.name.toLowerCase(Locale.ROOT))) return t.slug();
        return "unknown";
    }

    private static String base(ReplacementServer.Call call) {
        String host = call.header("Host");
        return "http://" + (host != null ? host : "127.0.0.1");
    }

    /** A request's form fields (also read by the device login, RealDebridOAuthApi). */
    static Map<String, String> form(ReplacementServer.Call call) {
        Map<String, String> form = new LinkedHashMap<>();
        try (InputStream in = call.exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return form;
        }
        return form;
    }

    static ReplacementServer.Reply fail(int status, String error, int code) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_code", code);
        return new ReplacementServer.Reply(status, body);
    }
}
