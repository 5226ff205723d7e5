/*
 * Process-wide static holder for idiom data with a lookup by title; idioms must be set before
 * findIdiom is called.
 */
package cache;

import java.util.List;

import org.json.JSONArray;

import model.IdiomInfo;

public class IdiomStore {
    public static IdiomStore instance;
    public static String path;
    public static JSONArray json;
    public static List<IdiomInfo> idioms;

    public IdiomInfo findIdiom(String title) {
        for (IdiomInfo idiom : idioms) {
            if (title.equals(idiom.title)) {
                return idiom;
            }
        }
        return null;
    }
}
