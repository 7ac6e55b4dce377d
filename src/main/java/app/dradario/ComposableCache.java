/*
 * Keeps a single composable lambda built around WarningComposable, so the warning text content is
 * created once and shared.
 */
package app.dradario;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableCache {
    public static final ComposableLambda WARNING_CONTENT = ComposableLambdaKt.composableLambdaInstance(475625779, false, WarningComposable.INSTANCE);
}
