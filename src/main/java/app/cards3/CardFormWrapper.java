/*
 * Restart lambda that calls CardLimitsKt.LimitSettingsSheet again with its captured texts, layout,
 * limit field, callbacks and trailing content, keeping the caller's original flags.
 */
package app.cards3;

import app.card2.CardLayoutModel;
import app.cards4.CardLimitViewModel.CardPropertyLimit;
import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CardFormWrapper implements Function2 {
    public final String label;
    public final String value;
    public final CardLayoutModel layout;
    public final CardPropertyLimit field;
    public final String hint;
    public final Function0 onChange;
    public final Function3 trailing;
    public final Function0 onDone;
    /**
     * Flags from the first call, kept so the restart can pass them back.
     */
    public final int changed;

    public CardFormWrapper(String str, String str2, CardLayoutModel cardLayoutModel, CardPropertyLimit cardPropertyLimit, String str3, Function0 function0, Function3 function3, Function0 function02, int i) {
        this.label = str;
        this.value = str2;
        this.layout = cardLayoutModel;
        this.field = cardPropertyLimit;
        this.hint = str3;
        this.onChange = function0;
        this.trailing = function3;
        this.onDone = function02;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before updateChangedFlags: stored flags 0 become 1, and stored flags
        // 4 become 5.
        final int iJ = ComposeUtils.updateChangedFlags(changed | 1);
        final Function3 function3 = this.trailing;
        final Function0 function0 = this.onDone;
        // Argument order follows the constructor, with onChange before the Function3 and onDone
        // after it.
        CardLimitsKt.LimitSettingsSheet(label, value, layout, field, hint, onChange, function3, function0, composer, iJ);
        return Unit.INSTANCE;
    }
}
