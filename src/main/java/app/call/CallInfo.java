/*
 * Builds a snapshot of one participant from a JSON string: display name, URI, UUID, and the mute,
 * audio-only and has-media flags. retryCount and vad stay mutable so callers can update them, and
 * toString gives "displayName/uri".
 */
package app.call;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallInfo {
        public final boolean audioOnly;
        public final boolean muted;
        public final String uri;
        public final String displayName;
        public final UUID uuid;
        public final boolean hasMedia;
        public int retryCount = 0;
        /** Voice activity of this participant in the last stage event. */
        public int vad;

        /**
         * Every key read here must be present, since JSONObject.get throws JSONException for a
         * missing one. Each cast also needs that JSON type, or the constructor throws instead of
         * returning an object.
         */
        public CallInfo(String s) throws JSONException {
            JSONObject jObject2 = new JSONObject(s);

            String local_alias = (String) jObject2.get("local_alias");
            displayName = (String) jObject2.get("display_name");
            String api_url = (String)jObject2.get("api_url");
            // is_streaming_conference may be a boolean or a number; any other type throws
            // ClassCastException from the fallback cast.
            try {
                boolean is_streaming_conference = (Boolean)jObject2.get("is_streaming_conference");
            } catch (ClassCastException exp) {
                int is_streaming_conference2 = (Integer)jObject2.get("is_streaming_conference");
            }

            String call_direction = (String) jObject2.get("call_direction");
            String encryption = (String) jObject2.get("encryption");
            double start_time = (Double) jObject2.get("start_time");
            uri = (String) jObject2.get("uri");
            String vendor = (String) jObject2.get("vendor");
            int spotlight = (Integer) jObject2.get("spotlight");
            String rx_presentation_policy = (String) jObject2.get("rx_presentation_policy");
            // The yes/no flags arrive as strings, and only the exact value "NO" means false, so
            // "YES", "no" and "" all give true.
            muted = !((String) jObject2.get("is_muted")).equals("NO");
            String service_type = (String) jObject2.get("service_type");
            String role = (String) jObject2.get("role");
            boolean isPresenting = !((String) jObject2.get("is_presenting")).equals("NO");
            hasMedia = (Boolean) jObject2.get("has_media");
            String protocol = (String) jObject2.get("protocol");
            boolean presentationSupported = !((String) jObject2.get("presentation_supported")).equals("NO");
            String overlay_text = (String) jObject2.get("overlay_text");
            String s1 = (String) jObject2.get("uuid");
            // UUID.fromString throws IllegalArgumentException when the uuid value is malformed.
            uuid = UUID.fromString(s1);
            audioOnly = !((String) jObject2.get("is_audio_only_call")).equals("NO");
        }

        @Override
        public final String toString() {
            return displayName + "/" + uri;
        }

}
