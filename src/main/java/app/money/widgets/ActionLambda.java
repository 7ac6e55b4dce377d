/*
 * Holds two captured values and, when Compose invokes it with a Composer, re-runs one of two
 * composables with them. A selector of 0 draws a widget group from a products UI state and a
 * product type. Any other selector value calls ManageSection with a profile state and a callback.
 * The selector comes from the constructor's second int.
 */
package app.money.widgets;

import androidx.compose.runtime.Composer;
import app.mellenix.ui2.MelleNixScreensKt;
import app.coroutines.ProductsViewModel;
import app.enrolment.ProfileState;
import app.home.content.ProductType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.ComposeUtils;

public final class ActionLambda implements kotlin.jvm.functions.Function2 {
    // Chooses which composable invoke() calls.
    public final int ActionLambda;

    /**
     * First captured value, cast at call time to ProductsUiState for selector 0 and to
     * ProfileState otherwise; a value of the other type throws ClassCastException.
     */
    public final Object write;

    /**
     * Second captured value, cast to ProductType for selector 0 and to Function0 otherwise.
     */
    public final Object showDialogBody;

    public ActionLambda(int i, int i2, Object obj, Object obj2) {
        this.ActionLambda = i2;
        this.write = obj;
        this.showDialogBody = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.write;
        switch (this.ActionLambda) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // No caller flags are stored, so the mask is only the force bit 1, making the
                // re-run execute its body rather than skip it.
                int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
                WidgetGroupCounters.renderWidgetGroup((ProductsViewModel.ProductsUiState) obj3, (ProductType) this.showDialogBody, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(1);
                MelleNixScreensKt.ManageSection((ProfileState) obj3, (Function0) this.showDialogBody, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
