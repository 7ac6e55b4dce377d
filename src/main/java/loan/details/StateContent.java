/*
 * Compose content that renders repaymentSection from the stored RepaymentPlanViewModel and event
 * callback.
 */
package loan.details;

import app.actions4.RepaymentPlanViewModel;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateContent implements Function2 {
    public final Function1 onEvent;
    public final RepaymentPlanViewModel state;

    public StateContent(RepaymentPlanViewModel repaymentPlanViewModel, Function1 function1, int i) {
        this.state = repaymentPlanViewModel;
        this.onEvent = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Changed flags come from updateChangedFlags(1), not from the int argument, which is only
        // checked for null above.
        LoanRepaymentKt.repaymentSection(this.state, this.onEvent, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
