/*
 * Compose content lambda that wraps a ScreenContent for a product item and its view holder inside
 * AppTheme. Each call either skips a group whose inputs are unchanged or builds the themed content
 * again.
 */
package app.transactionlist;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import designsystem.AppThemeKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableContentLambda implements Function2 {
    public final ProductItem state;
    public final ProductItemViewHolder callbacks;

    public ComposableContentLambda(ProductItem state, ProductItemViewHolder callbacks) {
        this.state = state;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // ScreenContent receives both captured fields and is wrapped by composableLambda under
            // a fixed key, so every run uses the same group key for the inner content.
            AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -1450784906, true, new ScreenContent(this.state, this.callbacks)), composer, 384);
        }
        return Unit.INSTANCE;
    }
}
