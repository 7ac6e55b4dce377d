/*
 * Stores an enabled flag, promo info and two click callbacks, and on each invoke renders
 * PromotionWidgetKt.PromotionWidget with them on the supplied Composer. Invoke's changed argument
 * is ignored.
 */
package app.mellenix.ui2;

import app.enrolment.PromoInfo;
import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchRowContent implements Function2 {
    public final boolean enabled;
    public final PromoInfo style;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public SwitchRowContent(boolean enabled, PromoInfo style, Function0 onClick, Function0 onLongClick, int changed) {
        this.enabled = enabled;
        this.style = style;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        boolean enabled = this.enabled;
        PromoInfo style = this.style;
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        // The constructor's int is not kept, so the flags handed to PromotionWidget come from 1
        // alone.
        int flags = ComposeUtils.updateChangedFlags(1);
        PromotionWidgetKt.PromotionWidget(enabled, style, onClick, onLongClick, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
