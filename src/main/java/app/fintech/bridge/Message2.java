package app.fintech.bridge;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message sent from the app to the bridge's web content: a type and a payload that is put into
 * the JSON as is (null for none).
 */
public final class Message2 {

    /** The kinds of message that the web content receives. */
    public enum Type {
        SUPPORTED_EVENTS,
        REPORT_SIZE,
        SET_LANGUAGE,
        SET_TOKEN,
        LOGOUT,
        SET_CUSTOM_CONFIG,
        SET_PAGE,
        INVALIDATE_DATA,
        UNSUPPORTED,
        ERROR
    }

    public final Type type;
    public final Object payload;

    public Message2(Type type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The configuration (for example extra headers) that the web content is to use. */
    public static Message2 customConfig(Map<String, String> config) {
        return new Message2(Type.SET_CUSTOM_CONFIG, new JSONObject(config));
    }

    /** The page to show, by name, with its parameters when it has any. */
    public static Message2 forPage(SessionToken page) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("name", page.id);
            payload.put("params", page.payload == null ? new JSONObject() : new JSONObject(page.payload));
        } catch (JSONException e) {
            // The parameters were stored from a JSONObject, so they parse back; on a failure the
            // page goes without them.
        }
        return new Message2(Type.SET_PAGE, payload);
    }

    /** Tells the web content that one of its messages could not be handled. */
    public static Message2 error(String message, String original) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            payload.put("original", original);
        } catch (JSONException e) {
            // put fails only on a non-finite number, which strings are not.
        }
        return new Message2(Type.ERROR, payload);
    }

    @Override
    public String toString() {
        return "Message2{type=" + type + ", payload=" + payload + "}";
    }
}
