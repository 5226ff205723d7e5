/*
 * Process-wide static holder for a path and two JSON arrays.
 */
package cache;

import org.json.JSONArray;

public class TopicData {
    public static TopicData instance;
    public static String path;
    public static JSONArray json;
    public static JSONArray blankJson;
}
