package server;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the app's release servers that NativeLib names CheckUpdate and CheckScraper: /CheckUpdate answers the
 * latest published release (url, name, versionCode, description; 404 before any), and serves its APK at
 * /CheckUpdate/apk/{versionCode}, honouring a "Range: bytes=a-b" request with 206 and Content-Range.
 * POST /CheckUpdate?versionCode=&name=&description= with the APK as body publishes a release.
 * /CheckScraper/{version} answers whether scraping is on for that app version ("true" unless switched off);
 * POST /CheckScraper/{version} with body "true" or "false" switches it. Kept in memory while the server runs.
 */
final class AppReleaseApi implements ReplacementServer.Api {

    private static final class Release {
        int versionCode;
        String name;
        String description;
        byte[] apk;
    }

    private Release latest;
    private final Map<String, Boolean> scraper = new HashMap<>();

    @Override
    public synchronized ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (call.path.length >= 1 && call.path[0].equals("CheckScraper") && call.path.length == 2) {
            if (call.method.equals("POST")) scraper.put(call.path[1], Boolean.parseBoolean(body(call).trim()));
            boolean on = scraper.getOrDefault(call.path[1], true);
            return ReplacementServer.raw(200, "text/plain", String.valueOf(on).getBytes(StandardCharsets.UTF_8));
        }
        if (call.is("CheckUpdate") && call.method.equals("POST")) {
            Release release = new Release();
            release.versionCode = call.intParam("versionCode", 0);
            release.name = call.query.getOrDefault("name", "app-" + release.versionCode);
            release.description = call.query.get("description");
            release.apk = bytes(call);
            if (latest == null || release.versionCode >= latest.versionCode) latest = release;
            return new ReplacementServer.Reply(201, describe(call, release));
        }
        if (call.is("CheckUpdate")) {
            return latest == null ? ReplacementServer.error(404, "no release") : ReplacementServer.ok(describe(call, latest));
        }
        if (call.is("CheckUpdate", "apk", "*")) {
            if (latest == null || !String.valueOf(latest.versionCode).equals(call.path[2])) {
                return ReplacementServer.error(404, "no such release");
            }
            byte[] apk = latest.apk;
            String range = call.header("Range");
            if (range == null || !range.startsWith("bytes=")) {
                return ReplacementServer.raw(200, "application/vnd.android.package-archive", apk);
            }
            String[] bounds = range.substring(6).split("-", -1);
            int from = Integer.parseInt(bounds[0]);
            int to = bounds[1].isEmpty() ? apk.length - 1 : Math.min(apk.length - 1, Integer.parseInt(bounds[1]));
            if (from > to) return ReplacementServer.error(416, "range not satisfiable");
            return ReplacementServer.raw(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, to + 1))
                .header("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        }
        return ReplacementServer.error(404, "not found");
    }

    private static JsonObject describe(ReplacementServer.Call call, Release release) {
        JsonObject o = new JsonObject();
        o.addProperty("url", "http://" + call.header("Host") + "/CheckUpdate/apk/" + release.versionCode);
        o.addProperty("name", release.name);
        o.addProperty("versionCode", release.versionCode);
        o.addProperty("description", release.description);
        return o;
    }

    private static String body(ReplacementServer.Call call) {
        return new String(bytes(call), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(ReplacementServer.Call call) {
        try (InputStream in = call.exchange.getRequestBody()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
