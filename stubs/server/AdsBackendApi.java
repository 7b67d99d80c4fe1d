package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Base64;

/**
 * Stands for the ad part of the app's own backend (its "Backend" server), served under /Backend: the ad networks the
 * app is to use, best paying first (ads/configs, with placement ids made from each network's name), and the app's own
 * house ad (ads/house) with its icon and the page its button opens, all on this server.
 */
final class AdsBackendApi implements ReplacementServer.Api {

    /** Network name and eCpm. */
    private static final Object[][] NETWORKS = {
        {"admob", 2.0}, {"unity", 1.5}, {"vungle", 1.2}, {"adcolony", 1.0}, {"houseAd", 0.5}
    };

    /** A 1x1 PNG. */
    private static final byte[] ICON = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Override
    public ReplacementServer.Reply handle(ReplacementServer.Call call) {
        String base = "http://" + call.header("Host") + "/Backend/ads/";
        if (call.is("ads", "configs")) {
            JsonArray configs = new JsonArray();
            for (Object[] network : NETWORKS) {
                String name = (String) network[0];
                JsonObject config = new JsonObject();
                config.addProperty("name", name);
                config.addProperty("appID", name + "-app");
                config.addProperty("banner", name + "-banner");
                config.addProperty("eCpm", (Double) network[1]);
                config.addProperty("interstitial", name + "-interstitial");
                config.addProperty("native", name + "-native");
                configs.add(config);
            }
            return ReplacementServer.ok(configs);
        }
        if (call.is("ads", "house")) {
            JsonObject ad = new JsonObject();
            ad.addProperty("title", "SStream Plus");
            ad.addProperty("description", "Watch without ads on every screen.");
            ad.addProperty("icon", base + "icon.png");
            ad.addProperty("link", base + "landing");
            ad.addProperty("cta", "Get it");
            return ReplacementServer.ok(ad);
        }
        if (call.is("ads", "icon.png")) return ReplacementServer.raw(200, "image/png", ICON);
        if (call.is("ads", "landing")) {
            return ReplacementServer.raw(200, "text/html", "<html><body>SStream Plus</body></html>".getBytes());
        }
        return ReplacementServer.error(404, "not found");
    }
}
