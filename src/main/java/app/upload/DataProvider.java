/*
 * Builds the upload header lazily. Each getHeader call runs the fillers that have not yet
 * succeeded, plus those marked reload, into one shared JSONObject. getValidHeader returns that
 * object only when every required filler has succeeded. getHeader is synchronized, so two fillers
 * never write the header at the same time.
 */
package app.upload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload header, filled by its ParamFillers.
 */
public class DataProvider {
    /**
     * Reused across calls, so fields put by earlier fillers stay and every caller gets this same
     * object.
     */
    public final JSONObject header = new JSONObject();
    public final ParamFiller[] fillers;

    public DataProvider(ParamFiller... fillers) {
        this.fillers = fillers;
    }

    public synchronized JSONObject getHeader() {
        for (ParamFiller filler : fillers) {
            if (!filler.filled || filler.reload) {
                try {
                    // A JSONException skips the assignment and leaves filled unchanged, so a
                    // filler that never succeeded is tried again on the next call.
                    filler.filled = filler.addParams(header);
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        }
        return header;
    }

    // the header, or null while a required filler has not succeeded
    public JSONObject getValidHeader() {
        JSONObject header = getHeader();
        for (ParamFiller filler : fillers) {
            if (filler.required && !filler.filled) {
                return null;
            }
        }
        return header;
    }

    public static void putSafely(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }
}
