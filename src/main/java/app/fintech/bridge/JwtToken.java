/*
 * Wraps a raw JWT string and derives its expiry: the string is split on dots, each of exactly
 * three segments is base64-decoded, and the middle one is parsed as JSON for the exp claim.
 */
package app.fintech.bridge;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Represents a parsed JWT token. */
public final class JwtToken {
    public final String token;
    public final TokenExpiry claims;

    public JwtToken(String token) {
        this.token = token;

        byte[] payload;
        final String[] segments = token.split("\\.");

        if (segments.length == 3) {
            final List<byte[]> sections = new ArrayList<>();
            for (String section : segments) {
                // Flag 8 is Base64.URL_SAFE, the alphabet JWT segments use.
                sections.add(Base64.decode(section, 8));
            }

            payload = sections.get(1);
        } else {
            payload = null;
        }

        TokenExpiry result;
        // Without exactly three segments payload is null, so new String throws and the catch
        // stores 0; a payload lacking exp also gives 0 through optLong.
        try {
            result = new TokenExpiry();
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            result.expiresAt = json.optLong("exp");
        } catch (Exception e) {
            result = new TokenExpiry();
            result.expiresAt = 0;
        }

        claims = result;
    }
}
