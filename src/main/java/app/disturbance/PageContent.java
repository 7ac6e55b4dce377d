/*
 * Nests two composable lambdas. invoke may skip an unchanged group; otherwise it builds a
 * ProductWidgetContent from the page index, title, selected flag, subtitle and content slot. It
 * wraps that content in a remembered composable lambda and hands the lambda to
 * ContentSection.ProductWidget as its content.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Function2 that takes a composer and a change mask, then renders the captured page fields inside
 * ContentSection.ProductWidget.
 */
public final class PageContent implements Function2 {
    public final ComposableLambda contentSlot;
    public final boolean selected;
    public final int pageIndex;
    public final String subtitle;
    public final String title;

    public PageContent(int pageIndex, String title, boolean selected, String subtitle, ComposableLambda contentSlot) {
        this.pageIndex = pageIndex;
        this.title = title;
        this.selected = selected;
        this.subtitle = subtitle;
        this.contentSlot = contentSlot;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Nothing changed and the composer may skip: jump to the end of the group
        if ((((Number) changed).intValue() & 3) == 2) {
            androidx.compose.runtime.Composer composerHi = (androidx.compose.runtime.Composer) composer;
            if (composerHi.getSkipping()) {
                composerHi.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The fixed key identifies this lambda in the composer, so the same instance is reused
        // across recompositions and only its block is replaced.
        ComposableLambda composableLambdas = ComposableLambdaKt.composableLambda(composer, -575057281, true, new ProductWidgetContent(this.pageIndex, this.title, this.selected, this.subtitle, (kotlin.jvm.functions.Function2) this.contentSlot));
        ContentSection.ProductWidget(null, false, (kotlin.jvm.functions.Function3) composableLambdas, composer, 384, 3);
        return Unit.INSTANCE;
    }
}
