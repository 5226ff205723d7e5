/*
 * Static helpers for the game and the launcher: readText loads a whole file as UTF-8, readIdioms
 * parses that text as a JSON array into IdiomInfo objects, and the two permission checks ask the
 * platform about each listed permission in turn.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.IdiomInfo;

/**
 * File reading for the game data and the permission checks of the launcher.
 */
public class FileUtil {

    /** The whole file as UTF-8 text; empty when it cannot be read. */
    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the reported file length; the loop repeats because one read
            // may return fewer bytes, and it stops early at end of stream, so only the bytes
            // actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads an explanation file: a JSON array of {"title", "pinYin", "jieShi"} objects.
     */
    public static List<IdiomInfo> readIdioms(String path) {
        List<IdiomInfo> idioms = new ArrayList<>();
        try {
            // An unreadable file gives an empty string, which JSONArray rejects, so the result is
            // then an empty list.
            JSONArray array = new JSONArray(readText(new File(path)));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing title throws and ends the loop, keeping the entries parsed before it;
                // a missing pinYin or jieShi becomes an empty string.
                IdiomInfo info = new IdiomInfo(item.getString("title"));
                info.pinYin = item.optString("pinYin");
                info.jieShi = item.optString("jieShi");
                idioms.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idioms;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Before API 23 permissions are granted at install time, so there is nothing to check at
        // run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
