/*
 * Composable content function that draws OnboardingButtonsKt.ActionButton from the captured flag,
 * string and callback, passed in constructor order.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentBlock implements Function2 {
    public final boolean $content;
    public final String $enabled;
    public final Function0 $title;

    public ContentBlock(boolean z, String str, Function0 function0, int i) {
        this.$content = z;
        this.$enabled = str;
        this.$title = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 49 on every call, so the incoming second
        // argument only has to be a non-null Integer for the cast above to succeed.
        OnboardingButtonsKt.ActionButton(this.$content, this.$enabled, this.$title, composer, ComposeUtils.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
