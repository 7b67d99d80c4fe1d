package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stands for the Premiumize API (www.premiumize.me/api), served under /Premiumize, for its one account, key
 * {@link #API_KEY}, whose premium time ran out: account/info (premium_until in the past), cache/check (which of the
 * info hashes are releases of the torrent indexes of {@link StreamSites}, with their file name and size) and
 * transfer/directdl, which such an account may not use, as the real service refuses it.
 */
final class PremiumizeApi implements ReplacementServer.Api {

    static final String API_KEY = "pm-local";
    /** 2020-09-13: the end of the account's premium time. */
    static final long PREMIUM_UNTIL = 1_600_000_000L;

    @Override
    public ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (!API_KEY.equals(call.query.get("apikey"))) return error(401, "Not logged in.");
        if (call.is("account", "info")) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "success");
            out.addProperty("customer_id", "1001");
            out.addProperty("premium_until", PREMIUM_UNTIL);
            out.addProperty("limit_used", 0);
            out.addProperty("space_used", 0);
            return ReplacementServer.ok(out);
        }
        if (call.is("cache", "check")) {
            Map<String, String[]> releases = StreamSites.releases();
            JsonArray response = new JsonArray();
            JsonArray transcoded = new JsonArray();
            JsonArray filename = new JsonArray();
            JsonArray filesize = new JsonArray();
            String raw = call.exchange.getRequestURI().getRawQuery();
            for (String pair : raw.split("&")) {
                if (!pair.startsWith("items%5B%5D=") && !pair.startsWith("items[]=")) continue;
                String[] release = releases.get(pair.substring(pair.indexOf('=') + 1).toLowerCase());
                response.add(release != null);
                transcoded.add(false);
                filename.add(release != null ? release[0] + ".mkv" : null);
                filesize.add(release != null ? release[1] : null);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", "success");
            out.add("response", response);
            out.add("transcoded", transcoded);
            out.add("filename", filename);
            out.add("filesize", filesize);
            return ReplacementServer.ok(out);
        }
        if (call.is("transfer", "directdl")) return error(200, "This feature is available for premium members only");
        return error(404, "Not found");
    }

    private static ReplacementServer.Reply error(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "error");
        out.addProperty("message", message);
        return new ReplacementServer.Reply(status, out);
    }
}
