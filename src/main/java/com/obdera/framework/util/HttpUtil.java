/*
 * Sends a POST over HttpURLConnection by copying the caller's stream into the request, then reads
 * the reply back as UTF-8 text; post and read share one private copy loop.
 */
package com.obdera.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求, called off the main thread
 */
public class HttpUtil {

    /**
     * Posts the body (and closes it); returns the answer as UTF-8 text.
     */
    public static String post(String address, InputStream body) throws IOException {
        // Stays null if opening fails, so the finally block disconnects only a connection that was
        // opened.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            copy(body, out);
            out.close();
            // Any status other than 200 fails; a 404, for example, becomes an IOException carrying
            // the code and reason phrase.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
            }
            return read(conn.getInputStream());
        } finally {
            // The body is closed on every path, including a bad URL, a failed connect or a bad
            // status.
            body.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text.
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        int n;
        // read returns -1 only at the end of the stream, so an empty stream writes nothing.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
