/*
 * Wraps the EditEmailScreensKt.EditEmailForm composable as a two-argument function. The
 * constructor captures a text, an optional icon resource, a ContactInfoViewModel.UiState, an
 * optional count, an enabled flag, a click callback and a one-argument change callback. Each
 * invoke takes a Composer and an Integer and forwards all seven values, in field order, to
 * EditEmailForm.
 */
package app.compose5;

import app.contactinfo.viewmodel.ContactInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class DialogContent implements Function2 {
    public final String text;
    public final Integer iconRes;
    public final ContactInfoViewModel.UiState variant;
    public final Integer count;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onChange;

    /**
     * The trailing int argument is not kept, so it has no effect on any later invoke.
     */
    public DialogContent(String text, Integer iconRes, ContactInfoViewModel.UiState variant, Integer count, boolean enabled, Function0 onClick, Function1 onChange, int i) {
        this.text = text;
        this.iconRes = iconRes;
        this.variant = variant;
        this.count = count;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int i = 1;
        // A non-Composer first argument, or a second argument that is not an Integer, throws
        // ClassCastException; a null second argument throws NullPointerException.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        // The incoming flags are not forwarded: $changed is always 1, so the callee always
        // receives ComposeUtils.updateChangedFlags(1).
        int $changed = i | 1;
        i = ComposeUtils.updateChangedFlags($changed);
        EditEmailScreensKt.EditEmailForm(this.text, this.iconRes, this.variant, this.count, this.enabled, this.onClick, this.onChange, composer, i);
        return Unit.INSTANCE;
    }
}
