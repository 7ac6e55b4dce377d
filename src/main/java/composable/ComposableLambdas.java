package composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The composable lambdas that compiled composables remember: the Compose runtime keeps one per key
 * and call site, so recomposition reuses it and only updates its block.
 */
public final class ComposableLambdas {

    private ComposableLambdas() {
    }

    /** The tracked composable lambda remembered under [key] that runs [block]. */
    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
