/*
 * Composable content function that calls ActionCardKt.ActionCard with a captured modifier, an
 * enabled flag, three strings and a submit callback, forwarding the captured changed bits.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class FormContent implements Function2 {
    public final int $$default;
    public final boolean $enabled;
    public final String $label;
    public final String $labelHint;
    public final androidx.compose.ui.Modifier $modifier;
    public final Function0 $onSubmit;
    public final String $value;

    public FormContent(androidx.compose.ui.Modifier modifier, boolean z, String str, String str2, String str3, Function0 function0, int i) {
        this.$modifier = modifier;
        this.$enabled = z;
        this.$label = str;
        this.$labelHint = str2;
        this.$value = str3;
        this.$onSubmit = function0;
        // Kept as the caller's changed bits; invoke ORs in 1 before updateChangedFlags, so for
        // example 4 becomes 5 and 5 stays 5.
        this.$$default = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The strings pass in constructor order, $label then $labelHint then $value, and all three
        // share one type, so reordering them would not fail to compile.
        ActionCardKt.ActionCard(this.$modifier, this.$enabled, this.$label, this.$labelHint, this.$value, this.$onSubmit, composer, ComposeUtils.updateChangedFlags(this.$$default | 1));
        return Unit.INSTANCE;
    }
}
