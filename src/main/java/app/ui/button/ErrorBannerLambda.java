/*
 * Content lambda that draws a Button from captured settings plus one value pulled from an
 * ItemCollector each time it runs, skipping when Compose allows.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorBannerLambda implements Function2 {
    public final ItemCollector state;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final ButtonStyle kind;
    public final String title;
    public final int maxLines;
    public final float width;
    public final Function0<Unit> onDismiss;

    public ErrorBannerLambda(ItemCollector state, androidx.compose.ui.Modifier modifier, boolean enabled, ButtonStyle kind, String title, int maxLines, float width, Function0 onDismiss) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.kind = kind;
        this.title = title;
        this.maxLines = maxLines;
        this.width = width;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        // Skips only when the low two bits of rawChanged are 2 and the composer is skipping.
        if ((((Number) rawChanged).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The collector's full-width flag is read on every run, not captured.
            boolean loading = this.state.isFullWidth();
            androidx.compose.ui.Modifier modifier = this.modifier;
            boolean enabled = this.enabled;
            ButtonStyle buttonStyle = this.kind;
            float width = this.width;
            Function0<Unit> onDismiss = this.onDismiss;
            // title fills Button's fourth argument, isFullWidth its fifth, maxLines its sixth and
            // width its eighth, the slots ButtonLambda calls text, loading, count and size;
            // visible is always false here and both flag words are 0.
            ButtonComposablesKt.Button(modifier, enabled, buttonStyle, this.title, loading, this.maxLines, false, width, onDismiss, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
