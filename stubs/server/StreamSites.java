package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands for the sites that the stream providers and host resolvers read (each under the name that
 * NativeLib gives it): the free sites that list a title's players, the torrent indexes, the player
 * hosts, and the media files they point at. Pages are built from {@link Catalog} and the request:
 * <ul>
 *   <li>a free site: {@code /NAME/search?q=} lists the matching titles, {@code /NAME/title/SLUG} (a
 *       movie) or {@code /NAME/title/SLUG/S-E} (an episode) lists its servers: embed links on two of
 *       the hosts, picked from the site's name;</li>
 *   <li>a torrent index: {@code /NAME/search?q=TITLE YEAR|SxxEyy} lists the releases of the title;</li>
 *   <li>a host: {@code /NAME/e/KEY} is the player page of one title, its setup plain, wrapped in an
 *       encoded script or in an iframe ({@code /NAME/player/KEY}), with a 1080p, a 720p and a small
 *       360p sample file;</li>
 *   <li>{@code /media/KEY/Q.mp4}: the file of that quality, a playable tone of the quality's size, whole or in
 *       ranges.</li>
 * </ul>
 */
public final class StreamSites implements ReplacementServer.Api {

    public static final String[] FREE_SITES = {"FreeJ0", "FreeI0", "FreeR", "FreeU", "FreeF0", "FreeK", "Blackvid", "FreeT"};
    public static final String[] TORRENT_SITES = {"UniversalA", "UniversalH", "UniversalK"};
    public static final String[] HOSTS = {"FreeA", "HostL", "VpoStream", "HostH", "HostP", "Yourbox"};

    private final String name;

    public StreamSites(String name) {
        this.name = name;
    }

    @Override
    public ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (name.equals("media")) return media(call);
        if (indexOf(HOSTS, name) >= 0) return host(call);
        if (!call.is("search") && !call.is("title", "*") && !call.is("title", "*", "*")) return notFound();
        if (call.is("search")) {
            String q = call.query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            return indexOf(TORRENT_SITES, name) >= 0 ? torrents(q) : search(q);
        }
        Catalog.Title title = bySlug(call.path[1]);
        if (title == null || indexOf(FREE_SITES, name) < 0) return notFound();
        String key = title.slug();
        if (call.path.length == 3) {
            String[] se = call.path[2].split("-");
            if (!title.show || se.length != 2 || !hasEpisode(title, se[0], se[1])) return notFound();
            key += "." + se[0] + "x" + se[1];
        } else if (title.show) {
            return notFound();
        }
        key += "." + name; // each site's own upload of the title
        StringBuilder html = new StringBuilder("<html><body><h1>" + title.name + "</h1><ul class=\"servers\">");
        for (int i = 0; i < 2; i++) {
            String host = host(name, i);
            html.append("<li data-link=\"").append(base(call)).append('/').append(host).append("/e/").append(key)
                .append("\" data-quality=\"").append(i == 0 ? "1080p" : "720p").append("\">").append(host).append("</li>");
        }
        return page(html.append("</ul></body></html>").toString());
    }

    /** The i-th of the two hosts a site's players are on, picked from the site's name. */
    static String host(String site, int i) {
        return HOSTS[(Math.abs(site.hashCode()) % HOSTS.length + i) % HOSTS.length];
    }

    private ReplacementServer.Reply search(String q) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"results\">");
        for (Catalog.Title t : all()) {
            if (!q.isEmpty() && t.name.toLowerCase(Locale.ROOT).contains(q)) {
                html.append("<div class=\"item\"><a href=\"/title/").append(t.slug()).append("\" data-year=\"")
                    .append(t.year()).append("\">").append(t.name).append("</a></div>");
            }
        }
        return page(html.append("</div></body></html>").toString());
    }

    /** Releases of every title whose name is in the query; the tag after it is the year or SxxEyy. */
    private ReplacementServer.Reply torrents(String q) {
        StringBuilder html = new StringBuilder("<html><body><table class=\"torrents\">");
        for (Catalog.Title t : all()) {
            String lower = t.name.toLowerCase(Locale.ROOT);
            if (!q.startsWith(lower + " ")) continue;
            String tag = q.substring(lower.length() + 1).toUpperCase(Locale.ROOT);
            if (!t.show && !tag.equals(String.valueOf(t.year()))) continue;
            if (t.show && !hasEpisode(t, tag)) continue;
            for (String quality : new String[]{"2160p", "1080p", "720p"}) {
                String release = t.name.replace(' ', '.') + "." + tag + "." + quality + ".WEB-DL";
                long size = size(quality);
                html.append("<tr><td class=\"name\">").append(release).append("</td><td class=\"size\" data-bytes=\"")
                    .append(size).append("\">").append(size / 1_000_000).append(" MB</td><td><a href=\"magnet:?xt=urn:btih:")
                    .append(sha1(name + release)).append("&dn=").append(release).append("\">magnet</a></td></tr>");
            }
        }
        return page(html.append("</table></body></html>").toString());
    }

    /** Every release the torrent indexes list: info hash to {release name, size in bytes}. */
    static java.util.Map<String, String[]> releases() {
        java.util.Map<String, String[]> all = new java.util.HashMap<>();
        for (String site : TORRENT_SITES) {
            for (Catalog.Title t : all()) {
                List<String> tags = new ArrayList<>();
                if (t.show) {
                    for (Catalog.Episode e : t.episodes) tags.add(String.format(Locale.ROOT, "S%02dE%02d", e.season, e.number));
                } else {
                    tags.add(String.valueOf(t.year()));
                }
                for (String tag : tags) {
                    for (String quality : new String[]{"2160p", "1080p", "720p"}) {
                        String release = t.name.replace(' ', '.') + "." + tag + "." + quality + ".WEB-DL";
                        all.put(sha1(site + release), new String[]{release, String.valueOf(size(quality))});
                    }
                }
            }
        }
        return all;
    }

    private static long size(String quality) {
        return quality.equals("2160p") ? 8_000_000_000L : quality.equals("1080p") ? 2_500_000_000L : 1_100_000_000L;
    }

    private ReplacementServer.Reply host(ReplacementServer.Call call) {
        if (!call.is("e", "*") && !call.is("player", "*")) return notFound();
        String key = call.path[1];
        if (titleOfKey(key) == null) return notFound();
        if (name.equals("HostH") && call.is("e", "*")) {
            return page("<html><body><iframe src=\"" + base(call) + "/HostH/player/" + key + "\"></iframe></body></html>");
        }
        String media = base(call) + "/media/" + key + "/";
        String setup = "jwplayer(\"player\").setup({sources:[{file:\"" + media + "1080.mp4\",label:\"1080p\"},"
            + "{file:\"" + media + "720.mp4\",label:\"720p\"},{file:\"" + media + "360.mp4\",label:\"360p\"}]});";
        if (name.equals("HostP") || name.equals("Yourbox")) setup = encode(setup);
        return page("<html><body><div id=\"player\"></div><script>" + setup + "</script></body></html>");
    }

    /**
     * A host's file of that quality: a WAV of a tone ({@link MediaClipApi#tone}) as large as the quality's file, whole
     * or the range asked for (206 with the whole size after the slash).
     */
    private ReplacementServer.Reply media(ReplacementServer.Call call) {
        if (call.path.length != 2 || titleOfKey(call.path[0]) == null) return notFound();
        long size;
        switch (call.path[1]) {
            case "1080.mp4": size = 1_800_000_000L; break;
            case "720.mp4": size = 900_000_000L; break;
            case "360.mp4": size = 6_000_000L; break;
            default: return notFound();
        }
        String range = call.header("Range");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        long from = 0, to = size - 1;
        if (m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            if (from > to) return ReplacementServer.raw(416, "text/plain", new byte[0]).header("Content-Range", "bytes */" + size);
        }
        long start = from, end = to;
        ReplacementServer.Reply reply = ReplacementServer.stream(m.matches() ? 206 : 200, "audio/wav", end - start + 1, out -> {
            for (long at = start; at <= end; at += 65536) out.write(MediaClipApi.tone(size, at, (int) Math.min(65536, end - at + 1)));
        });
        reply.header("Accept-Ranges", "bytes");
        return m.matches() ? reply.header("Content-Range", "bytes " + start + "-" + end + "/" + size) : reply;
    }

    /**
     * The script wrapped as eval(function(h,u,n,t,e,r){...}("...",u,"alphabet",t,e,r)): each
     * character's code plus t written in base e with the alphabet's letters, ended by n[e].
     */
    static String encode(String script) {
        String n = "qwertyuio";
        int t = 17, e = 7;
        StringBuilder h = new StringBuilder();
        for (byte b : script.getBytes(StandardCharsets.UTF_8)) {
            String digits = Long.toString((b & 0xff) + t, e);
            for (char c : digits.toCharArray()) h.append(n.charAt(c - '0'));
            h.append(n.charAt(e));
        }
        return "eval(function(h,u,n,t,e,r){r=\"\";return decodeURIComponent(escape(r))}(\"" + h + "\",30,\"" + n + "\"," + t + "," + e + ",12))";
    }

    static String base(ReplacementServer.Call call) {
        return "http://" + call.header("Host");
    }

    static ReplacementServer.Reply page(String html) {
        return ReplacementServer.raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static ReplacementServer.Reply notFound() {
        return ReplacementServer.raw(404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    static List<Catalog.Title> all() {
        List<Catalog.Title> all = new ArrayList<>(Catalog.MOVIES);
        all.addAll(Catalog.SHOWS);
        return all;
    }

    static Catalog.Title bySlug(String slug) {
        for (Catalog.Title t : all()) if (t.slug().equals(slug)) return t;
        return null;
    }

    /** The title of a media key: "SLUG.SITE" or "SLUG.SxE.SITE". */
    static Catalog.Title titleOfKey(String key) {
        int dot = key.indexOf('.');
        return bySlug(dot < 0 ? key : key.substring(0, dot));
    }

    static boolean hasEpisode(Catalog.Title show, String season, String number) {
        for (Catalog.Episode e : show.episodes) {
            if (String.valueOf(e.season).equals(season) && String.valueOf(e.number).equals(number)) return true;
        }
        return false;
    }

    private static boolean hasEpisode(Catalog.Title show, String tag) {
        for (Catalog.Episode e : show.episodes) {
            if (String.format(Locale.ROOT, "S%02dE%02d", e.season, e.number).equals(tag)) return true;
        }
        return false;
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) if (names[i].equals(name)) return i;
        return -1;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
