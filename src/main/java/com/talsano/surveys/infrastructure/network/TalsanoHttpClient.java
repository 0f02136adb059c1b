/*
 * Performs JSON POST requests over HttpURLConnection, using the injected socket factory for HTTPS
 * connections; HttpsTalsanoApi calls it for each send.
 */
package com.talsano.surveys.infrastructure.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class TalsanoHttpClient {

    public final SSLSocketFactory socketFactory;

    public TalsanoHttpClient(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /** Returns the body of a 2xx response; any other status throws IOException. */
    public String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Plain http URLs do not give an HttpsURLConnection, so they skip the factory and use
            // no TLS.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            }
            connection.setRequestMethod("POST");
            // Each timeout is 15000 ms: up to 15 s to connect and 15 s between reads. A stalled
            // server therefore fails the call with a timeout IOException instead of blocking
            // indefinitely.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Only 200 through 299 pass. For example, 299 returns the body, while 300 throws
            // IOException("HTTP 300") without reading any body.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on any exception thrown above, releasing the connection.
            connection.disconnect();
        }
    }
}
