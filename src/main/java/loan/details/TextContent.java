/*
 * Compose content whose kind picks the renderer for the stored label and action. Kind 0 calls
 * repaymentLink with the action as a Function1, and any other kind calls ContactSection with it as
 * a Function0. The action is cast on each call, so its arity must match the kind.
 */
package loan.details;

import app.insurance.ui.ContactSectionKt;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final int kind;
    public final Function action;
    public final String label;

    public TextContent(String str, Function function, int i, int i2) {
        this.kind = i2;
        this.label = str;
        this.action = function;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // In both branches the int argument is only checked for null, and the flags are
                // rebuilt with updateChangedFlags(1).
                LoanRepaymentKt.repaymentLink(this.label, (Function1) this.action, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactSectionKt.ContactSection(this.label, (Function0) this.action, composer2, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
