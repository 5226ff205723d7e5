/*
 * Process-wide static holder for a path and one JSON array.
 */
package cache;

import org.json.JSONArray;

public class PathData {
    public static PathData instance;
    public static String path;
    public static JSONArray json;
}
