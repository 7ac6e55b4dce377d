/*
 * Restart lambda that calls CardLimitsKt.LimitsContent again with the values captured at
 * construction: four limit fields, two texts, a flag, an edit state, a content lambda and three
 * callbacks. Unlike the wrappers that keep the caller's flags, it starts from flags 1 every time,
 * and it passes 0 as the last argument.
 */
package app.cards3;

import app.cards4.CardLimitViewModel.CardPropertyLimit;
import app.cards4.CardLimitViewModel.EditState;
import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CardFieldsWrapper implements Function2 {
    public final CardPropertyLimit titleField;
    public final CardPropertyLimit bodyField;
    public final CardPropertyLimit subtitleField;
    public final CardPropertyLimit footerField;
    public final String label;
    public final String hint;
    public final boolean enabled;
    public final EditState type;
    public final Function3 content;
    public final Function0 onAction;
    public final Function0 onClear;
    public final Function0 onSave;

    /**
     * The constructor maps function0 to onAction, function02 to onClear and function03 to onSave;
     * the trailing int is not kept.
     */
    public CardFieldsWrapper(CardPropertyLimit cardPropertyLimit, CardPropertyLimit cardPropertyLimit2, CardPropertyLimit cardPropertyLimit3, CardPropertyLimit cardPropertyLimit4, String str, String str2, boolean z, EditState editState, Function3 function3, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.titleField = cardPropertyLimit;
        this.bodyField = cardPropertyLimit2;
        this.subtitleField = cardPropertyLimit3;
        this.footerField = cardPropertyLimit4;
        this.label = str;
        this.hint = str2;
        this.enabled = z;
        this.type = editState;
        this.content = function3;
        this.onAction = function0;
        this.onClear = function02;
        this.onSave = function03;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        // Flags are rebuilt from the constant 1 on every call, so nothing of the first call's
        // flags carries into the restart.
        final int iJ = ComposeUtils.updateChangedFlags(1);
        final CardPropertyLimit cardPropertyLimit = this.titleField;
        final CardPropertyLimit cardPropertyLimit2 = this.bodyField;
        final CardPropertyLimit cardPropertyLimit3 = this.subtitleField;
        final CardPropertyLimit cardPropertyLimit4 = this.footerField;
        final Function0 function0 = this.onClear;
        final Function0 function02 = this.onSave;
        // Arguments go in constructor order, with onClear and then onSave in the eleventh and
        // twelfth slots; swapping those fields would swap the callbacks LimitsContent receives.
        CardLimitsKt.LimitsContent(cardPropertyLimit, cardPropertyLimit2, cardPropertyLimit3, cardPropertyLimit4, label, hint, enabled, type, content, onAction, function0, function02, composer, iJ, 0);
        return Unit.INSTANCE;
    }
}
