/*
 * Stores two booleans and, on each invoke, redraws ReviewDetailsKt.ErrorContent with them and the
 * Composer from the first argument. The second argument is never read.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class FlagContentLambda implements Function2 {
    public final boolean flag;
    public final boolean secondFlag;

    public FlagContentLambda(int changed, boolean flag, boolean secondFlag) {
        this.flag = flag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int force = ComposeUtils.updateChangedFlags(1);
        ReviewDetailsKt.ErrorContent(flag, secondFlag, composer, force);
        return Unit.INSTANCE;
    }
}
