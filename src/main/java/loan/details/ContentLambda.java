/*
 * Compose content lambda whose kind picks what to render from the stored objects. Kind 0 renders
 * OutstandingPayments from a LoanStateViewModel, a Function1 and a Function3. Any other kind
 * renders manageCardItem. The stored objects are cast on each call, so they must fit the kind or a
 * ClassCastException is thrown.
 */
package loan.details;

import app.actions4.LoanStateViewModel;
import app.mellenix.ui2.MelleNixComposables;
import app.enrolment.ProfileState;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Modifier;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final Function block;
    public final Object first;
    public final Object state;

    public ContentLambda(Object obj, Object obj2, Function function, int i, int i2) {
        this.kind = i2;
        this.block = function;
        this.first = obj;
        this.state = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Changed flags are rebuilt from the constant 1 instead of coming from the passed
                // int.
                int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
                OutstandingPaymentsKt.OutstandingPayments((LoanStateViewModel) this.first, (Function1) this.state, (Function3) this.block, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(1);
                // Any other kind renders manageCardItem. It needs a Modifier.Companion, a
                // ProfileState and a Function0 block.
                MelleNixComposables.manageCardItem((Modifier.Companion) this.first, (ProfileState) this.state, (Function0) this.block, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
