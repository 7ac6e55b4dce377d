package app.callbacks4;

/**
 * A single no-argument action, so callers can pass a lambda.
 */
public interface ActionCallback {
    void perform();

    /** The app bar controls whose clicks are passed to AppBarViewModel.appBarCallbackLambda. */
    enum AppBarCallback { ActionButton }
}
