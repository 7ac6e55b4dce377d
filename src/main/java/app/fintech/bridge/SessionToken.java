package app.fintech.bridge;

import java.io.Serializable;

import org.json.JSONObject;

public final class SessionToken implements Serializable {
    public final String id;
    /** String form of the JSON object, if one was given. */
    public String payload;

    /**
     * Stores only the string form, since JSONObject is not Serializable. payload stays null when
     * response is null.
     */
    public SessionToken(String id, org.json.JSONObject response) {
        this.id = id;
        if (response != null) {
            payload = response.toString();
        }
    }

    /** The bridge's overview page, with no parameters. */
    public static SessionToken overview() {
        return new SessionToken("OVERVIEW", null);
    }
}
