package recompose;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Compose runtime helpers that compiled composables call.
 */
public final class ComposeUtils {

    private ComposeUtils() {
    }

    /** The changed flags of a composable's restart call, as the Compose runtime updates them. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
