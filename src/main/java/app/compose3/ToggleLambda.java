/*
 * Composable lambda that captures two flags, a text, opening and closing times and an action. On
 * each invocation it passes them, in that order, to the call full page error composable.
 */
package app.compose3;

import channel.hours.OpenAndCloseTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ToggleLambda implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String text;
    public final OpenAndCloseTime openAndCloseTime;
    public final Function0<Unit> action;

    /**
     * The trailing int argument is not stored.
     */
    public ToggleLambda(boolean firstFlag, boolean secondFlag, String str, OpenAndCloseTime openAndCloseTime, Function0 function0, int i) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.text = str;
        this.openAndCloseTime = openAndCloseTime;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        androidx.compose.runtime.Composer it = composer;
        num.intValue();
        boolean first = this.firstFlag;
        boolean second = this.secondFlag;
        String str = this.text;
        OpenAndCloseTime openAndCloseTime = this.openAndCloseTime;
        Function0<Unit> function0 = this.action;
        // The caller's changed flags in num are not passed on. The error composable always
        // receives updateChangedFlags(1).
        int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
        SupportCallFullPageKt.CallFullPageError(first, second, str, openAndCloseTime, function0, it, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
