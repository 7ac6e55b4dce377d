/*
 * Replays one of two composables from an int and a Function0. The three-argument constructor sets
 * classId 0, which calls ExploreInsurancesKt.ExploreInsurances with the int and the action. The
 * two-argument constructor sets classId 1, which calls CardStateScreens.ActivationErrorDialog with
 * the action only.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import app.cards3.CardStateScreens;
import app.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopedInvoker implements Function2 {
    public final int classId;
    public final int onCallCenter;
    public final Function0 action;

    public ScopedInvoker(int onCallCenter, int i, Function0 action) {
        this.classId = 0;
        this.onCallCenter = onCallCenter;
        this.action = action;
    }

    public ScopedInvoker(int onCallCenter, Function0 action) {
        this.classId = 1;
        this.action = action;
        this.onCallCenter = onCallCenter;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int classId = this.classId;
        Composer composer = (Composer) o;
        // Both branches dereference changed, so a null second argument throws
        // NullPointerException.
        Integer changed = (Integer) o1;
        switch (classId) {
            case 0:
                {
                    changed.getClass();
                    int flags = ComposeUtils.updateChangedFlags(1);
                    ExploreInsurancesKt.ExploreInsurances(this.onCallCenter, action, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changed.intValue();
                    // In this branch onCallCenter is not passed to the screen but is ORed with 1
                    // before updateChangedFlags; for example, 4 becomes 5.
                    int flags = ComposeUtils.updateChangedFlags(this.onCallCenter | 1);
                    CardStateScreens.ActivationErrorDialog(action, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
