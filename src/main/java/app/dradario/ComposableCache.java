package app.dradario;

public final class ComposableCache {
    /**
     * Single shared wrapper around WarningComposable, created once when the class loads.
     */
    public static final Y0.b_2 WARNING_CONTENT = new Y0.b_2(475625779, false, WarningComposable.INSTANCE);
}
