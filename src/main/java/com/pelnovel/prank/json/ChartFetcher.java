/*
 * Downloads a URL as UTF-8 text, line by line. When the chart.server property is set, that value
 * first replaces the scheme and host of the URL.
 */
package com.pelnovel.prank.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches the chart JSON. The system property chart.server, when set, takes the place of the
 * scheme and host of the URL.
 */
public class ChartFetcher {

    /**
     * Returns the body; a failed fetch returns what was read before it failed, possibly empty.
     */
    public static String fetchJson(String url) {
        String server = System.getProperty("chart.server");
        if (server != null) {
            url = url.replaceFirst("^[a-z]+://[^/]+", server);
        }
        StringBuilder body = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new URL(url).openStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops each line ending and '\n' is added back, so a body of a\r\nb
                // comes out as a\nb\n.
                body.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // A malformed URL or a failed connection is also an IOException, so those cases return
            // the empty body.
            e.printStackTrace();
        }
        return body.toString();
    }
}
