package E5;

/**
 * Compose runtime's updateChangedFlags under its minified name: j turns the changed flags that a
 * composable received into the ones it hands on when it recomposes itself.
 */
public final class b_2 {

    private b_2() {
    }

    public static int j(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
