package app.fintech.bridge;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeContent {
    /** The template's "base": the page HTML that the bridge script is put into. */
    public final String baseUrl;
    public final JSONObject content;
    public final Date fetchedAt;
    public final String etag;
    /** The page previews (base64 images keyed by page id): the template's "content". */
    public final JSONObject previews;
    /** When the template was last fetched or confirmed unchanged: the same date as fetchedAt. */
    public final Date modifiedAt;

    public BridgeContent(JSONObject json, Date fetchedAt) throws JSONException {
        this.baseUrl = json.getString("base");
        this.content = json.getJSONObject("content");
        // These reads only check that each key exists with the right type. A missing or mistyped
        // key throws JSONException, and the values are discarded.
        json.getString("version");
        json.getInt("width");
        json.getInt("height");
        json.getDouble("deviceScaleFactor");

        this.etag = json.getString("etag");
        this.fetchedAt = fetchedAt;
        this.previews = this.content;
        this.modifiedAt = fetchedAt;
    }

    /** Copy constructor with a new fetchedAt. */
    public BridgeContent(BridgeContent cached, Date fetchedAt) {
        this.baseUrl = cached.baseUrl;
        this.content = cached.content;
        this.etag = cached.etag;
        this.fetchedAt = fetchedAt;
        this.previews = this.content;
        this.modifiedAt = fetchedAt;
    }
}
