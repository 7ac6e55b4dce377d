/*
 * Holds a single shared composable for the back arrow.
 */
package app.savings.configuration;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class WidgetComposables {

    /**
     * Wraps the stateless BackArrowContent singleton once as a static, untracked ComposableLambda,
     * so every user shares one instance.
     */
    public static final ComposableLambda BACK_ARROW_STYLE = ComposableLambdaKt.composableLambdaInstance(751521326, false, BackArrowContent.INSTANCE);
}
