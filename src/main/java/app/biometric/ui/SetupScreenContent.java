/*
 * A composable lambda that renders BiometricPromoItem with the three integers captured at
 * construction and the composer it is invoked with.
 */
package app.biometric.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SetupScreenContent implements Function2 {
    public final int firstFlag;
    public final int secondFlag;
    public final int thirdFlag;

    public SetupScreenContent(int first, int second, int third, int dummy) {
        this.firstFlag = first;
        this.secondFlag = second;
        this.thirdFlag = third;
    }

    @Override
    public final Object invoke(Object composer, Object param) {
        Composer comp = (Composer) composer;
        Integer flags = (Integer) param;
        flags.intValue();
        // The callee does not get the incoming flags; it gets the value
        // ComposeUtils.updateChangedFlags derives from 1.
        BiometricSetupScreenKt.BiometricPromoItem(
            this.firstFlag,
            this.secondFlag,
            this.thirdFlag,
            comp,
            ComposeUtils.updateChangedFlags(1)
        );
        // Unit is returned only to satisfy Function2.
        return Unit.INSTANCE;
    }
}
