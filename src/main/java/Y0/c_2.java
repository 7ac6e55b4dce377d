package Y0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Compose runtime's composable lambda factory under its minified name: b remembers, in the
 * composition that composer runs, the tracked composable lambda of key and block.
 */
public final class c_2 {

    private c_2() {
    }

    /** composableLambda(composer, key, true, block) */
    public static b_2 b(int key, Object block, Composer composer) {
        return new b_2(ComposableLambdaKt.composableLambda(composer, key, true, block));
    }
}
