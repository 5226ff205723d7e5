/*
 * Holds a title and four answer indexes read from a JSON array, plus a flag for whether all
 * answers are found.
 */
package model;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class BlankTopicInfo {
    public String title;
    public int[] indexes = new int[4]; //题目答案的索引，0开始
    public boolean allFind = false;

    public BlankTopicInfo(String topic, JSONArray index) {
        title = topic;
        try {
            for (int i = 0; i < indexes.length; i++) {
                // Stored values are zero-based, so JSON [2, 5, 7, 9] becomes [1, 4, 6, 8]; on a
                // JSON error, entries not yet read stay 0.
                indexes[i] = index.getInt(i) - 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "TianKongTopicInfo{" +
                "title='" + title + '\'' +
                ", indexs=" + Arrays.toString(indexes) +
                ", allFind=" + allFind +
                '}';
    }
}
