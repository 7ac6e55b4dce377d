/*
 * JSON string value stored as raw bytes and decoded lazily with the charset Hr.h_2.a, with the
 * text cached in volatile fields. Decoding runs once, under a lock on the byte array. If strict
 * decoding fails, a replacement-decoded text is kept together with the error, so getString throws
 * Hr.l_2 while toString still returns the lenient text. v() writes the text as a quoted JSON
 * string literal with escapes.
 */
package app.json;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;

public abstract class JsonStringValue extends JsonElementBase implements Ir.l_2 {
    /**
     * This array also serves as the lock object in decode.
     */
    public final byte[] bytes;
    /**
     * Set only together with a lenient decoding. It stays null when strict decoding succeeds.
     */
    public volatile CharacterCodingException decodeError;
    public volatile String decoded;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public final String getString() {
        // Fast path without the lock: once decoded is set it is never changed, so later calls skip
        // decode.
        if (this.decoded == null) {
            decode();
        }
        if (this.decodeError != null) {
            throw new Hr.l_2(this.decodeError);
        }
        return this.decoded;
    }

    // Decodes strictly first; on failure keeps a lenient decoding and remembers the error.
    public final void decode() {
        byte[] data = this.bytes;
        synchronized (data) {
            // Checked again under the lock, so callers racing past the fast path decode only once.
            if (this.decoded == null) {
                try {
                    this.decoded = Hr.h_2.a.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data).asReadOnlyBuffer()).toString();
                } catch (CharacterCodingException e) {
                    try {
                        String lenient = Hr.h_2.a.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE).decode(ByteBuffer.wrap(data).asReadOnlyBuffer()).toString();
                        // The error is written before the text. A reader that sees decoded as
                        // non-null, as in getString, therefore also sees the error.
                        this.decodeError = e;
                        this.decoded = lenient;
                    } catch (CharacterCodingException e2) {
                        // Any failure of the lenient decoder is wrapped in Hr.l_2 and leaves both
                        // fields unset.
                        throw new Hr.l_2(e2);
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        if (this.decoded == null) {
            decode();
        }
        return this.decoded;
    }

    @Override
    public final String v() {
        StringBuilder sb = new StringBuilder();
        appendQuoted(sb, toString());
        return sb.toString();
    }

    public static void appendQuoted(StringBuilder sb, String s) {
        sb.append("\"");
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            if (charAt < ' ') {
                switch (charAt) {
                    case '\b':
                        sb.append("\\b");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case 11:
                    default:
                        appendUnicodeEscape(sb, charAt);
                        break;
                    case '\f':
                        sb.append("\\f");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                }
            } else if (charAt <= 127) {
                // Only the double quote and the backslash need escaping among the printable ASCII
                // characters.
                if (charAt != '\"') {
                    if (charAt != '\\') {
                        sb.append(charAt);
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\\"");
                }
            } else if (charAt >= 55296 && charAt <= 57343) {
                appendUnicodeEscape(sb, charAt);
            } else {
                sb.append(charAt);
            }
        }
        sb.append("\"");
    }

    public static void appendUnicodeEscape(StringBuilder sb, int i) {
        sb.append("\\u");
        sb.append(HEX_DIGITS[(i >> 12) & 15]);
        sb.append(HEX_DIGITS[(i >> 8) & 15]);
        sb.append(HEX_DIGITS[(i >> 4) & 15]);
        sb.append(HEX_DIGITS[i & 15]);
    }

    /**
     * Stores the array as given. Decoding waits until the text is first needed.
     */
    public JsonStringValue(byte[] data) {
        this.bytes = data;
    }
}
