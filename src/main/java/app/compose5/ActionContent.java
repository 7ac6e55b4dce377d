/*
 * Wraps a composable call as a two-argument function. The constructor captures two text field
 * states, an optional icon resource, an enabled flag and two callbacks. Each invoke takes a
 * Composer and an Integer and renders PhoneNumberScreens.PhoneNumberFields with those captured
 * values.
 */
package app.compose5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionContent implements Function2 {
    public final androidx.compose.foundation.text.input.TextFieldState first;
    public final androidx.compose.foundation.text.input.TextFieldState second;
    public final Integer iconRes;
    public final boolean enabled;
    public final Function0 onFirst;
    public final Function0 onSecond;

    /**
     * The trailing int argument is accepted but not stored, so it has no effect on what invoke
     * renders.
     */
    public ActionContent(androidx.compose.foundation.text.input.TextFieldState first, androidx.compose.foundation.text.input.TextFieldState second, Integer iconRes, boolean enabled, Function0 onFirst, Function0 onSecond, int i) {
        this.first = first;
        this.second = second;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int i = 1;
        // The first argument must be a Composer and the second an Integer (checked on the next
        // line), or a ClassCastException is thrown; a null second argument throws
        // NullPointerException.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        // The callee always receives ComposeUtils.updateChangedFlags(1), whatever the second argument held.
        int $changed = i | 1;
        i = ComposeUtils.updateChangedFlags($changed);
        PhoneNumberScreens.PhoneNumberFields(this.first, this.second, this.iconRes, this.enabled, this.onFirst, this.onSecond, composer, i);
        // Returning Unit.INSTANCE satisfies Function2's Object result.
        return Unit.INSTANCE;
    }
}
