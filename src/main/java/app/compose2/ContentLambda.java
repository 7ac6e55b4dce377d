/*
 * A restart lambda for PaymentLimitsKt.DailyLimitField. It keeps every argument of that call and
 * replays them on invoke with a new Composer. onChange receives a Character, as the constructor's
 * parameter type shows. The trailing constructor int is not stored, and the incoming int is
 * unboxed and then discarded.
 */
package app.compose2;

import app.ui6.Result2;

import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String title;
    /**
     * The field's text, held as an AnnotatedString so it can carry styling.
     */
    public final androidx.compose.ui.text.AnnotatedString state;
    public final String label;
    public final Result2 result;
    public final AppVariant config;
    public final boolean enabled;
    public final Function1 onChange;

    public ContentLambda(androidx.compose.ui.Modifier modifier, String str, androidx.compose.ui.text.AnnotatedString annotatedString, String str2, Result2 result2, AppVariant config, boolean z, Function1<? super Character, Unit> function1, int i) {
        this.modifier = modifier;
        this.title = str;
        this.state = annotatedString;
        this.label = str2;
        this.result = result2;
        this.config = config;
        this.enabled = z;
        this.onChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int changed = ComposeUtils.updateChangedFlags(1);
        androidx.compose.ui.text.AnnotatedString id = this.state;
        boolean b = this.enabled;
        Function1 unit = this.onChange;
        // Arguments are passed in constructor order. The flags come from ComposeUtils.updateChangedFlags(1), not from the
        // incoming int.
        PaymentLimitsKt.DailyLimitField(modifier, title, id, label, result, config, b, unit, composer, changed);
        return Unit.INSTANCE;
    }
}
