package app.config3;

import Q0.i_2;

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
        if ((((Number) $changed).intValue() & 3) == 2 && ((i_2) $composer).h()) {
            ((i_2) $composer).E();
            return Unit.INSTANCE;
        }
        // This is set on every pass that is not cut short, before any cached callback is looked
        // up.
        this.view.setViewCompositionStrategy(ComposeCompositionStrategy.Companion.instance);
        ((i_2) $composer).M(-1633490746);
        // The non-short-circuit | makes y run for both store and view on every pass. Using ||
        // would skip the view check whenever the store check is true.
        boolean z = ((i_2) $composer).y(this.store) | ((i_2) $composer).y(this.view);
        Object obj = ((i_2) $composer).w();
        if (z || obj == i_2.a_2.a) {
            obj = new ClickActions(this.view, this.store);
            ((i_2) $composer).p(obj);
        }
        ((i_2) $composer).G();
        Function0 objF02 = (Function0) obj;
        ((i_2) $composer).M(5004770);
        // This callback and the next depend on store only, so a changed view alone leaves them
        // cached.
        boolean y = ((i_2) $composer).y(this.store);
        Object obj2 = ((i_2) $composer).w();
        if (y || obj2 == i_2.a_2.a) {
            obj2 = new CrossborderPayClickFunction(2, this.store);
            ((i_2) $composer).p(obj2);
        }
        ((i_2) $composer).G();
        Function0 function02 = (Function0) ((KFunction) obj2);
        ((i_2) $composer).M(5004770);
        boolean y2 = ((i_2) $composer).y(this.store);
        Object obj3 = ((i_2) $composer).w();
        if (y2 || obj3 == i_2.a_2.a) {
            obj3 = new ActionReference(2, this.store);
            ((i_2) $composer).p(obj3);
        }
        ((i_2) $composer).G();
        RatePromptSheetKt.RatePromptSheet(objF02, function02, (Function0) ((KFunction) obj3), null, (i_2) $composer, 0);
        return Unit.INSTANCE;
    }
}
