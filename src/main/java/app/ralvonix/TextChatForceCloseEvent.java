/*
 * Field-free event that keeps Object identity equality; only its text form is fixed.
 */
package app.ralvonix;

public final class TextChatForceCloseEvent {
    public final String toString() {
        return "TextChatForceCloseEvent{}";
    }
}
