/*
 * Appends query parameters to a URL: every header field as its string value when withHeader is
 * set, then each extra pair. Each key and value is URI-encoded.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds request URLs.
 */
public class HttpClient {

    // url with the header's fields (when withHeader) and the extra pairs as query parameters
    public static String buildUrl(Context context, JSONObject header, String url, boolean withHeader,
                                  Map<String, String> extra) {
        StringBuilder builder = new StringBuilder(url);
        if (withHeader && header != null) {
            Iterator<String> keys = header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                append(builder, key, header.optString(key));
            }
        }
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                append(builder, entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, String key, String value) {
        // The first parameter gets '?' unless the URL already has one, and later ones get '&'. For
        // example, /a?x=1 with key k and value "a b" gives /a?x=1&k=a%20b.
        builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(key)).append('=').append(Uri.encode(value));
    }
}
