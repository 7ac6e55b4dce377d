/*
 * Replays InsuranceListScreen.InsuranceItem with a stored label and list as a Compose callback,
 * whose second argument must be a non-null Integer and is otherwise ignored.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import java.util.List;

import app.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringListInvoker implements Function2 {
    public final String label;
    public final List args;

    /**
     * The int argument is not stored.
     */
    public StringListInvoker(String label, int i, List args) {
        this.label = label;
        this.args = args;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        int flags = ComposeUtils.updateChangedFlags(1);
        InsuranceListScreen.InsuranceItem(label, args, composer, flags);
        return Unit.INSTANCE;
    }
}
