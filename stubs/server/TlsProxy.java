package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands for the https hosts that the app's code names outright (no NativeLib name gives them): an HTTP proxy on this
 * machine, which the JVM's https.proxyHost / https.proxyPort settings point at. A CONNECT to one of {@link #HOSTS} is
 * answered with TLS under a certificate made here for those names (with the JDK's keytool; the
 * javax.net.ssl.trustStore setting trusts it), and each request in it is served by that host's stand-in on the
 * replacement server, under the site's path; other hosts get 502.
 */
final class TlsProxy {

    /** Host name, and the path on the replacement server that serves it. */
    static final String[][] HOSTS = {{"embed.smashystream.com", "/SStream"}, {"membed.fmovies.test", "/Fmovies/membed"}};

    private static final String PASSWORD = "replacement";
    private static File keyStore;

    private final ServerSocket socket;
    private final int serverPort;
    private SSLContext tls;

    TlsProxy(int serverPort) throws IOException {
        this.serverPort = serverPort;
        keyStore();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> serve(client));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Made on first use, from the security providers then in place (a test's sandbox adds its own). */
    private synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The settings that send the JVM's https requests here and trust the certificate. */
    Map<String, String> settings() throws IOException {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("https.proxyHost", "127.0.0.1");
        settings.put("https.proxyPort", String.valueOf(socket.getLocalPort()));
        settings.put("javax.net.ssl.trustStore", new File(keyStore().getParentFile(), "trust.p12").getPath());
        settings.put("javax.net.ssl.trustStorePassword", PASSWORD);
        settings.put("javax.net.ssl.trustStoreType", "PKCS12");
        return settings;
    }

    void stop() throws IOException {
        socket.close();
    }

    /** The key and certificate for the host names (made once), beside a trust store holding the certificate. */
    private static synchronized File keyStore() throws IOException {
        if (keyStore != null) return keyStore;
        File dir = Files.createTempDirectory("tls-proxy").toFile();
        File keys = new File(dir, "key.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String[] host : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(host[0]);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "site",
            "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=replacement sites", "-ext", san.toString(), "-validity", "3650",
            "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
            .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore key = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                key.load(in, PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("site", key.getCertificate("site"));
            try (OutputStream out = new FileOutputStream(new File(dir, "trust.p12"))) {
                trust.store(out, PASSWORD.toCharArray());
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        keyStore = keys;
        return keys;
    }

    private void serve(Socket client) {
        try (Socket plain = client) {
            InputStream in = plain.getInputStream();
            List<String> connect = head(in);
            String[] line = connect.isEmpty() ? new String[0] : connect.get(0).split(" ");
            String prefix = line.length == 3 && line[0].equals("CONNECT") ? prefix(line[1].replaceAll(":\\d+$", "")) : null;
            OutputStream out = plain.getOutputStream();
            if (prefix == null) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(plain, "localhost", plain.getPort(), false)) {
                secure.setUseClientMode(false);
                forward(secure, prefix);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** One request read from the tunnel, asked of the replacement server under the host's path, answered back. */
    private void forward(SSLSocket secure, String prefix) throws IOException {
        InputStream in = secure.getInputStream();
        List<String> request = head(in);
        if (request.isEmpty()) return;
        String[] line = request.get(0).split(" ");
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + serverPort + prefix + line[1]).openConnection();
        http.setRequestMethod(line[0]);
        http.setInstanceFollowRedirects(false);
        int length = 0;
        for (String header : request.subList(1, request.size())) {
            int colon = header.indexOf(':');
            String name = header.substring(0, colon).trim(), value = header.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
            if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Connection")) http.setRequestProperty(name, value);
        }
        if (length > 0) {
            http.setDoOutput(true);
            http.getOutputStream().write(in.readNBytes(length));
        }
        int status = http.getResponseCode();
        InputStream body = status >= 400 ? http.getErrorStream() : http.getInputStream();
        byte[] bytes = body == null ? new byte[0] : body.readAllBytes();
        StringBuilder reply = new StringBuilder("HTTP/1.1 " + status + " " + http.getResponseMessage() + "\r\n");
        http.getHeaderFields().forEach((name, values) -> {
            if (name == null || name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Transfer-Encoding")
                || name.equalsIgnoreCase("Connection")) return;
            for (String value : values) reply.append(name).append(": ").append(value).append("\r\n");
        });
        reply.append("Content-Length: ").append(bytes.length).append("\r\nConnection: close\r\n\r\n");
        OutputStream out = secure.getOutputStream();
        out.write(reply.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String prefix(String host) {
        for (String[] known : HOSTS) if (known[0].equalsIgnoreCase(host)) return known[1];
        return null;
    }

    /** The request line and headers, up to the blank line. */
    private static List<String> head(InputStream in) throws IOException {
        List<String> lines = new java.util.ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                String text = line.toString(StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
                if (text.isEmpty()) break;
                lines.add(text);
                line.reset();
            } else {
                line.write(b);
            }
        }
        return lines;
    }
}
