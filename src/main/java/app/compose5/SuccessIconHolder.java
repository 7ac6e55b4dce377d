package app.compose5;

/**
 * Holds a single value, built once when the class initialises and then reused.
 */
public final class SuccessIconHolder {
    public static final Y0.b_2 successIcon;

    static {
        // The content is the shared SuccessIconContent instance, so every use draws the same icon.
        SuccessIconContent content = SuccessIconContent.instance;
        successIcon = new Y0.b_2(-1502655376, false, content);
    }
}
