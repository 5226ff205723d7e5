package app.upload;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts packs to the collector.
 */
public class NetworkClient {
    // the collector's base URLs, tried in order; set by the app
    public static UrlConfig urlConfig = new UrlConfig();
    // query appended to every send URL, if set
    public static String extraQuery;

    public static class UrlConfig {
        public String[] sendUrls = new String[0];
    }

    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    // posts data to the urls until one answers 200; returns the last HTTP status, -1 when none answered
    public static int send(String[] urls, byte[] data, AppConfig config) {
        int status = -1;
        for (String url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
                status = connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                Logger.error(e);
            }
            if (status == HttpURLConnection.HTTP_OK) {
                break;
            }
        }
        return status;
    }
}
