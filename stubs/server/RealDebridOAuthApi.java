package server;

import static server.RealDebridApi.fail;
import static server.RealDebridApi.form;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands for Real-Debrid's OAuth device login (api.real-debrid.com/oauth/v2), served under /RealDebridOAuth:
 * device/code gives a device code and the user code to enter; device/credentials answers the pending
 * authorization (403) until the user has entered it, which here happens at the second poll, then the
 * device's own client id and secret; token trades them with the device code for a token of /RealDebrid.
 * A device code expires after expires_in seconds (-Dserver.realdebrid.expires, default 600).
 */
final class RealDebridOAuthApi implements ReplacementServer.Api {

    private static final class Device {
        final String userCode;
        final long expires;
        int polls;
        String clientId;
        String clientSecret;

        Device(String userCode, long expires) {
            this.userCode = userCode;
            this.expires = expires;
        }
    }

    private final Map<String, Device> devices = new HashMap<>();

    @Override
    public synchronized ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (call.is("device", "code")) {
            if (call.query.getOrDefault("client_id", "").isEmpty()) return fail(400, "missing_parameter", 1);
            int expiresIn = Integer.getInteger("server.realdebrid.expires", 600);
            String code = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            Device device = new Device(code.substring(0, 8), System.currentTimeMillis() + expiresIn * 1000L);
            devices.put(code, device);
            JsonObject out = new JsonObject();
            out.addProperty("device_code", code);
            out.addProperty("user_code", device.userCode);
            out.addProperty("interval", 1);
            out.addProperty("expires_in", expiresIn);
            out.addProperty("verification_url", "http://" + call.header("Host") + "/RealDebridOAuth/device");
            out.addProperty("direct_verification_url", "http://" + call.header("Host") + "/RealDebridOAuth/device?code=" + device.userCode);
            return ReplacementServer.ok(out);
        }
        if (call.is("device", "credentials")) {
            Device device = devices.get(call.query.getOrDefault("code", ""));
            if (device == null) return fail(400, "unknown_ressource", 7);
            if (System.currentTimeMillis() > device.expires) return fail(403, "expired_code", 9);
            if (++device.polls < 2) return fail(403, "authorization_pending", 9);
            if (device.clientId == null) {
                device.clientId = "rd-device-" + device.userCode.toLowerCase();
                device.clientSecret = UUID.randomUUID().toString().replace("-", "");
            }
            JsonObject out = new JsonObject();
            out.addProperty("client_id", device.clientId);
            out.addProperty("client_secret", device.clientSecret);
            return ReplacementServer.ok(out);
        }
        if (call.is("token") && "POST".equals(call.method)) {
            Map<String, String> form = form(call);
            Device device = devices.get(form.getOrDefault("code", ""));
            if (device == null || device.clientId == null || !device.clientId.equals(form.get("client_id"))
                || !device.clientSecret.equals(form.get("client_secret"))) {
                return fail(403, "bad_credentials", 12);
            }
            devices.remove(form.get("code"));
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject out = new JsonObject();
            out.addProperty("access_token", token);
            out.addProperty("expires_in", 3600);
            out.addProperty("token_type", "Bearer");
            out.addProperty("refresh_token", "r" + token);
            return ReplacementServer.ok(out);
        }
        return fail(404, "unknown_ressource", 7);
    }
}
