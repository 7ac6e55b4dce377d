package app.model2;

/**
 * Where the connection to an online meeting stands: not connected, being set up, or connected.
 */
public enum Attachment {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
