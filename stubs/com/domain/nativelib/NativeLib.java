package com.domain.nativelib;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the app's JNI class {@code com.domain.nativelib.NativeLib}, whose native library is not
 * available here. In the app it hands out the address of each server that a provider, resolver or
 * service reads (for a few a "url,key" pair). Those servers can't be had on this machine, so this
 * stand-in reads every address from a setting that points at this machine (the replacement servers of
 * stubs/), and hides or decodes nothing:
 * <ul>
 *   <li>{@code -Dnativelib.<name>=VALUE} (or the environment variable {@code NATIVELIB_<NAME>}) gives
 *       the whole value for one server name;</li>
 *   <li>otherwise the value is {@code BASE/<name>}, where BASE is {@code -Dnativelib.base} (or
 *       {@code NATIVELIB_BASE}), by default {@code http://127.0.0.1:8780}.</li>
 * </ul>
 * Names whose callers append a path without a slash get a trailing slash; names whose callers split a
 * "url,key" pair get the key setting {@code nativelib.<name>.key} after a comma (default "local"); Trakt's
 * value is "url,key,secret", its client secret the setting {@code nativelib.Trakt.secret} (default
 * "local-secret", the replacement Trakt server's).
 */
public class NativeLib {

    public static final String DEFAULT_BASE = "http://127.0.0.1:8780";

    /** Server names whose callers append a relative path directly ("...resolver/x.js"). */
    private static final String[] DIRECTORY_NAMES = {"GITHUB", "CheckScraper"};

    /** Server names whose callers split the value into "url,key". */
    private static final String[] KEYED_NAMES = {"ZeroTV", "TMDB", "Trakt", "TVDB"};

    /** Server names whose callers split the value into "url,key,secret". */
    private static final String[] SECRET_NAMES = {"Trakt"};

    public String getProviderUrl(String name) {
        String value = setting("nativelib." + name);
        if (value != null) {
            return value;
        }
        String url = base() + "/" + name;
        for (String directory : DIRECTORY_NAMES) {
            if (directory.equals(name)) {
                url = url + "/";
            }
        }
        for (String keyed : KEYED_NAMES) {
            if (keyed.equals(name)) {
                String key = setting("nativelib." + name + ".key");
                url = url + "," + (key != null ? key : "local");
            }
        }
        for (String secreted : SECRET_NAMES) {
            if (secreted.equals(name)) {
                String secret = setting("nativelib." + name + ".secret");
                url = url + "," + (secret != null ? secret : "local-secret");
            }
        }
        return url;
    }

    /** The address all replacement servers share unless a name has its own setting. */
    public static String base() {
        String base = setting("nativelib.base");
        if (base == null) {
            base = DEFAULT_BASE;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** The native library's start-up call; nothing is loaded here, so it only checks its argument. */
    public void sayHello(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    /** The native library's check of the application; nothing is loaded here, so it only checks its argument. */
    public void getCode(Application application) {
        if (application == null) {
            throw new NullPointerException("application");
        }
    }

    private static String setting(String key) {
        String value = System.getProperty(key);
        if (value == null || value.isEmpty()) {
            value = System.getenv(key.replace('.', '_').toUpperCase(java.util.Locale.ROOT));
        }
        return value == null || value.isEmpty() ? null : value;
    }
}
