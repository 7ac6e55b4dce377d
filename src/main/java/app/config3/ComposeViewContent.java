/*
 * Supplies the body of a Compose view that shows the rate prompt sheet. Each pass applies a
 * composition strategy to the host view, then takes three callbacks from the composer's remembered
 * slots and hands them to RatePromptSheet. A callback is rebuilt only when the store or view it
 * captures is a new instance. The three replace groups must stay in this order, since remembered
 * values are matched by their position in the composition.
 */
package app.config3;

import androidx.compose.runtime.Composer;

import app.accounts.ActionReference;
import app.accounts.CrossborderPayClickFunction;
import app.base.ComposeCompositionStrategy;
import app.ratingprompt.RatePromptSheetKt;
import app.ui.callbacks.ClickActions;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeViewContent implements Function2 {

    public final ComposeView view;
    public final RatePromptManager store;

    public ComposeViewContent(ComposeView view, RatePromptManager store) {
        this.view = view;
        this.store = store;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer allows skipping: 6
        // & 3 = 2 can skip, while 7 & 3 = 3 always recomposes.
        if ((((Number) $changed).intValue() & 3) == 2 && ((Composer) $composer).getSkipping()) {
            ((Composer) $composer).skipToGroupEnd();
            return Unit.INSTANCE;
        }
        this.view.setViewCompositionStrategy(ComposeCompositionStrategy.Companion.instance);
        ((Composer) $composer).startReplaceGroup(-1633490746);
        // The non-short-circuit | makes changedInstance run for both store and view on every pass.
        // Using || would skip the view check whenever the store check is true.
        boolean z = ((Composer) $composer).changedInstance(this.store) | ((Composer) $composer).changedInstance(this.view);
        Object obj = ((Composer) $composer).rememberedValue();
        // The first callback depends on both view and store; the empty marker means nothing is
        // stored yet, as on the first composition.
        if (z || obj == Composer.Companion.getEmpty()) {
            obj = new ClickActions(this.view, this.store);
            ((Composer) $composer).updateRememberedValue(obj);
        }
        ((Composer) $composer).endReplaceGroup();
        Function0 objF02 = (Function0) obj;
        ((Composer) $composer).startReplaceGroup(5004770);
        // The second and third callbacks capture only the store, so a new view alone does not
        // rebuild them.
        boolean y = ((Composer) $composer).changedInstance(this.store);
        Object obj2 = ((Composer) $composer).rememberedValue();
        if (y || obj2 == Composer.Companion.getEmpty()) {
            obj2 = new CrossborderPayClickFunction(2, this.store);
            ((Composer) $composer).updateRememberedValue(obj2);
        }
        ((Composer) $composer).endReplaceGroup();
        Function0 function02 = (Function0) obj2;
        ((Composer) $composer).startReplaceGroup(5004770);
        boolean y2 = ((Composer) $composer).changedInstance(this.store);
        Object obj3 = ((Composer) $composer).rememberedValue();
        if (y2 || obj3 == Composer.Companion.getEmpty()) {
            obj3 = new ActionReference(2, this.store);
            ((Composer) $composer).updateRememberedValue(obj3);
        }
        ((Composer) $composer).endReplaceGroup();
        RatePromptSheetKt.RatePromptSheet(objF02, function02, (Function0) obj3, null, (Composer) $composer, 0, 8);
        return Unit.INSTANCE;
    }
}
