/*
 * Function2 that redraws the savings screen disclaimers for a stored modifier and content, using
 * updateChangedFlags(65) as the flags.
 */
package app.savings.ui2;

import app.tink.investment.TinkContentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeferredAction implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TinkContentState.Content content;

    public DeferredAction(androidx.compose.ui.Modifier modifier, TinkContentState.Content content, int i) {
        this.modifier = modifier;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike its sibling actions this invoke never reads the second argument, so it need not
        // be an Integer; obj must still be a Composer.
        SavingsScreen.showDisclaimers(this.modifier, this.content, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(65));
        return Unit.INSTANCE;
    }
}
