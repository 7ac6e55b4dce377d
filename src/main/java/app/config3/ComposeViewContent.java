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
import kotlin.reflect.KFunction;

public final class ComposeViewContent implements Function2 {

    public final ComposeView view;
    public final RatePromptManager store;

    public ComposeViewContent(ComposeView view, RatePromptManager store) {
        this.view = view;
        this.store = store;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        if ((((Number) $changed).intValue() & 3) == 2 && ((Composer) $composer).h()) {
            ((Composer) $composer).E();
            return Unit.INSTANCE;
        }
        // This is set on every pass that is not cut short, before any cached callback is looked
        // up.
        this.view.setViewCompositionStrategy(ComposeCompositionStrategy.Companion.instance);
        ((Composer) $composer).M(-1633490746);
        // The non-short-circuit | makes y run for both store and view on every pass. Using ||
        // would skip the view check whenever the store check is true.
        boolean z = ((Composer) $composer).y(this.store) | ((Composer) $composer).y(this.view);
        Object obj = ((Composer) $composer).w();
        if (z || obj == Composer.Companion.getEmpty()) {
            obj = new ClickActions(this.view, this.store);
            ((Composer) $composer).p(obj);
        }
        ((Composer) $composer).G();
        Function0 objF02 = (Function0) obj;
        ((Composer) $composer).M(5004770);
        // This callback and the next depend on store only, so a changed view alone leaves them
        // cached.
        boolean y = ((Composer) $composer).y(this.store);
        Object obj2 = ((Composer) $composer).w();
        if (y || obj2 == Composer.Companion.getEmpty()) {
            obj2 = new CrossborderPayClickFunction(2, this.store);
            ((Composer) $composer).p(obj2);
        }
        ((Composer) $composer).G();
        Function0 function02 = (Function0) ((KFunction) obj2);
        ((Composer) $composer).M(5004770);
        boolean y2 = ((Composer) $composer).y(this.store);
        Object obj3 = ((Composer) $composer).w();
        if (y2 || obj3 == Composer.Companion.getEmpty()) {
            obj3 = new ActionReference(2, this.store);
            ((Composer) $composer).p(obj3);
        }
        ((Composer) $composer).G();
        RatePromptSheetKt.RatePromptSheet(objF02, function02, (Function0) ((KFunction) obj3), null, (Composer) $composer, 0);
        return Unit.INSTANCE;
    }
}
