/*
 * Wraps the shared SuccessIconContent.instance once, at class initialization, in a
 * ComposableLambda with key -1502655376 and tracked set to false.
 */
package app.compose5;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SuccessIconHolder {
    public static final ComposableLambda successIcon;

    static {
        SuccessIconContent content = SuccessIconContent.instance;
        successIcon = ComposableLambdaKt.composableLambdaInstance(-1502655376, false, content);
    }
}
