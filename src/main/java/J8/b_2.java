package J8;

/**
 * RxJava's EmptyDisposable under its minified name: INSTANCE is handed to an observer that fails
 * before there is anything to dispose of.
 */
public enum b_2 implements G8.b_2 {
    INSTANCE;

    @Override
    public void dispose() {
        // Nothing is held.
    }

    @Override
    public boolean d() {
        return this == INSTANCE;
    }
}
