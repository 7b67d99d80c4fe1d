/*
 * Answers hostname checks for TLS sessions by passing the hostname and session to whatever
 * verifier HttpsURLConnection holds as its default at call time, and returns that verdict
 * unchanged.
 */
package app.network;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HostnameVerifier that delegates to the platform's default hostname check.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        List<String> hosts = TrustedHosts.hosts;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
