/*
 * Loads idiom data from files under the external storage directory into static fields and answers
 * lookups over that data. getInstance must succeed before findIdiom or pickRandomWords is used,
 * because both read the static data it fills.
 */
package cache;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import model.IdiomInfo;
import util.FileUtil;

public class IdiomLoader {
    public static IdiomLoader instance;
    //成语数据
    public static String lianxianPath;
    public static JSONArray lianxianJson;
    public static List<IdiomInfo> idioms;

    /**
     * Synchronized so concurrent first calls build and load only once. Null while the word list
     * cannot be read; the next call tries again.
     */
    public static synchronized IdiomLoader getInstance() {
        if (instance == null) {
            instance = new IdiomLoader();
            lianxianPath = Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/lianxian.data";
            File source = new File(lianxianPath);
            try {
                lianxianJson = new JSONArray(FileUtil.readText(source));
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing instance lets the next call try again; the idiom list below is still
                // read on this failed attempt.
                instance = null;
            }

            idioms = FileUtil.readIdioms(Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/jielong_jieshi.data");
        }
        return instance;
    }

    /**
     * Scans the list for an exact title match and returns the first match, or null if none
     * matches. title must not be null, because equals is called on it.
     */
    public IdiomInfo findIdiom(String title) {
        for (IdiomInfo idiom : idioms) {
            if (title.equals(idiom.title)) {
                return idiom;
            }
        }
        return null;
    }

    /**
     * Draws random entries until count distinct words are collected, so count must not exceed the
     * number of distinct entries. For 100 entries, a random value of 0.537 picks index 53.
     */
    public List<String> pickRandomWords(int count) {
        List<String> res = new ArrayList<>();
        while (res.size() < count) {
            String word = lianxianJson.optString((int) (Math.random() * lianxianJson.length()));
            boolean good = true;
            for (String added : res) {
                if (added.equals(word)) {
                    good = false;
                    break;
                }
            }
            if (good) {
                res.add(word);
            }
        }
        return res;
    }
}
