package app.home.trading;

import androidx.compose.runtime.Composer;
import app.mellenix.ui2.PromotionWidgetKt;
import app.enrolment.PromoInfo;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

// Lambda for AdvancedTradingGuidance() (variant 0) or PromotionWidget() (other variants) - Composer, Int -> Unit
public final class ScopedAction implements Function2 {
    public final int variant;
    public final Object modifier;
    public final Function callback;
    public final Function otherCallback;

    /**
     * The flags argument is accepted but never stored or read.
     */
    public ScopedAction(Object modifier, Function callback, Function otherCallback, int flags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.callback = callback;
        this.otherCallback = otherCallback;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Variant 0 casts the modifier to androidx.compose.ui.Modifier and both callbacks to Function1. Every other
        // variant casts to PromoInfo and Function0. A variant that does not match the stored
        // objects fails with ClassCastException.
        switch (variant) {
            case 0: {
                // The incoming Int is unboxed and dropped, so the changed value always comes from
                // the constant 1.
                int changed = ComposeUtils.updateChangedFlags(1);
                AdvancedTradingGuidanceKt.AdvancedTradingGuidance(
                        (androidx.compose.ui.Modifier) this.modifier,
                        (Function1) this.callback,
                        (Function1) this.otherCallback,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposeUtils.updateChangedFlags(1);
                PromotionWidgetKt.PromotionWidget(
                        (PromoInfo) this.modifier,
                        (Function0) this.callback,
                        (Function0) this.otherCallback,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
        }
    }
}
