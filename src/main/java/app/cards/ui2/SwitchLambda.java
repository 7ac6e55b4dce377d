/*
 * Compose function object that casts invoke's first argument to a Composer and passes the three
 * stored flags, the change and click callbacks and the text to
 * InternetUsageSwitchKt.InternetUsageSwitch.
 */
package app.cards.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SwitchLambda implements Function2 {
    public final boolean enabled;
    public final boolean checked;
    public final boolean active;
    public final Function1 onChange;
    public final Function0 onClick;
    public final String text;

    /**
     * Parameter names are shifted: onClick, the Function1, fills onChange, apply fills onClick,
     * the String onChange fills text, and changed is not stored.
     */
    public SwitchLambda(boolean enabled, boolean checked, boolean active, Function1 onClick, Function0 apply, String onChange, int changed) {
        this.enabled = enabled;
        this.checked = checked;
        this.active = active;
        this.onChange = onClick;
        this.onClick = apply;
        this.text = onChange;
    }

    @Override
    public final Object invoke(Object s, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        ((Number) changed).intValue();
        // ComposeUtils.updateChangedFlags always receives 1, whatever mask invoke was given.
        InternetUsageSwitchKt.InternetUsageSwitch(enabled, checked, active, onChange, onClick, text, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

}
