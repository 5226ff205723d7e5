/*
 * Process-wide static holder for a data path, its JSON array and a parsed idiom list.
 */
package cache;

import java.util.List;

import org.json.JSONArray;

import model.IdiomInfo;

public class IdiomListData {
    public static IdiomListData instance;
    public static String path;
    public static JSONArray json;
    public static List<IdiomInfo> idioms;
}
