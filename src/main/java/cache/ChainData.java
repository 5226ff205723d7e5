/*
 * Process-wide static holder for a path and two JSON arrays.
 */
package cache;

import org.json.JSONArray;

public class ChainData {
    public static ChainData instance;
    public static String path;
    public static JSONArray json;
    public static JSONArray blankJson;
}
