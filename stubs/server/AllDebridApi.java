package server;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the AllDebrid API v4 (api.alldebrid.com/v4), served under /AllDebrid: the PIN login (pin/get, then
 * pin/check, which is activated from the second check on, as if the user had entered the PIN, and refused with
 * PIN_EXPIRED once the PIN is older than -Dserver.alldebrid.expires seconds, default 600), the account (user)
 * and link/unlock. Every call must name its agent. The accounts the PIN login makes have no subscription, so
 * unlocking a link is refused with MUST_BE_PREMIUM, as the real service refuses a free account.
 */
final class AllDebridApi implements ReplacementServer.Api {

    /** PIN check code to the number of checks made; the key of each activated account. */
    private final Map<String, Integer> checks = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();
    private int accounts;

    @Override
    public synchronized ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (call.query.getOrDefault("agent", "").isEmpty()) return error(400, "AUTH_MISSING_AGENT", "You must send a meaningful agent parameter");
        if (call.is("pin", "get")) {
            String check = Integer.toHexString(0x5a17 * (checks.size() + 1)) + "c0de";
            String pin = String.format("%04d", (checks.size() * 7919 + 1234) % 10000);
            int expiresIn = Integer.getInteger("server.alldebrid.expires", 600);
            checks.put(check, 0);
            pins.put(check, pin);
            expiries.put(check, System.currentTimeMillis() + expiresIn * 1000L);
            JsonObject data = new JsonObject();
            data.addProperty("pin", pin);
            data.addProperty("check", check);
            data.addProperty("expires_in", expiresIn);
            data.addProperty("base_url", "http://" + call.header("Host") + "/AllDebrid/pin/");
            data.addProperty("user_url", "http://" + call.header("Host") + "/AllDebrid/pin/?pin=" + pin);
            data.addProperty("check_url", "http://" + call.header("Host") + "/AllDebrid/pin/check?check=" + check + "&pin=" + pin);
            return success(data);
        }
        if (call.is("pin", "check")) {
            String check = call.query.getOrDefault("check", "");
            if (!checks.containsKey(check) || !pins.get(check).equals(call.query.get("pin"))) {
                return error(404, "PIN_INVALID", "The pin is invalid");
            }
            if (System.currentTimeMillis() > expiries.get(check)) return error(400, "PIN_EXPIRED", "The pin is expired");
            int count = checks.merge(check, 1, Integer::sum);
            JsonObject data = new JsonObject();
            data.addProperty("activated", count > 1);
            data.addProperty("expires_in", (expiries.get(check) - System.currentTimeMillis()) / 1000);
            if (count > 1) {
                String key = keys.computeIfAbsent(check, c -> "ad-key-" + (++accounts));
                data.addProperty("apikey", key);
            }
            return success(data);
        }
        String key = call.query.get("apikey");
        if (key == null || !keys.containsValue(key)) return error(401, "AUTH_BAD_APIKEY", "The auth apikey is invalid");
        if (call.is("user")) {
            JsonObject user = new JsonObject();
            user.addProperty("username", "reader" + key.substring(key.lastIndexOf('-') + 1));
            user.addProperty("email", "reader@localhost");
            user.addProperty("isPremium", false);
            user.addProperty("isSubscribed", false);
            user.addProperty("isTrial", false);
            user.addProperty("premiumUntil", 0);
            user.addProperty("lang", "en");
            JsonObject data = new JsonObject();
            data.add("user", user);
            return success(data);
        }
        if (call.is("link", "unlock")) {
            if (call.query.getOrDefault("link", "").isEmpty()) return error(400, "LINK_IS_MISSING", "No link was sent");
            return error(200, "MUST_BE_PREMIUM", "You must be premium to process this link");
        }
        return error(404, "NO_SERVER", "Unknown endpoint");
    }

    private static ReplacementServer.Reply success(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        return ReplacementServer.ok(out);
    }

    private static ReplacementServer.Reply error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.addProperty("status", "error");
        out.add("error", error);
        return new ReplacementServer.Reply(status, out);
    }
}
