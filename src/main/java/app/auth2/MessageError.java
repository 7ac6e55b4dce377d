/*
 * An SdkException subtype built from a message string alone.
 */
package app.auth2;

public final class MessageError extends SdkException {
    public MessageError(String str) {
        super(str);
    }
}
