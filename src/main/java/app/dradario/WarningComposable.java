package app.dradario;

import H0.p_2;

import app.ui.button.StatusMessageKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import faq.model.common.uitoolkit.R;

public final class WarningComposable implements Function2 {
    public static final WarningComposable INSTANCE = new WarningComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits are 2 and composer.getSkipping() allows it, the body is skipped. Otherwise
        // the ongoing-call warning text is shown.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            StatusMessageKt.TextStatusWarning(null, p_2.f(R.string.Warning_Call_Ongoing_Warning, composer), 0, 0L, composer, 0, 13);
        }
        return Unit.INSTANCE;
    }
}
