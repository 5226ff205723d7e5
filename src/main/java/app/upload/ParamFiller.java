package app.upload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds some fields to the upload header.
 */
public abstract class ParamFiller {
    // the header is not valid until this filler succeeded
    public final boolean required;
    // run again on every header request, not only until it succeeded
    public final boolean reload;
    public boolean filled;

    public ParamFiller(boolean required, boolean reload) {
        this.required = required;
        this.reload = reload;
    }

    // puts the fields into the header; false when they are not available
    public abstract boolean addParams(JSONObject headerInfo) throws JSONException;
}
