/*
 * Replays one CardSummaryKt.CardSummary call whenever invoke receives a Composer. The stored
 * arguments are a label resource id, a card type, a hint, the current value, a single-line flag, a
 * modifier and a value-change callback. The stored flags field feeds into the flags of the
 * repeated call.
 */
package app.mellenix.ui2;

import app.util.ComposeUtils;
import cards.CardType;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final int labelRes;
    public final CardType inputState;
    public final String hint;
    public final String value;
    public final boolean singleLine;
    public final Modifier.Companion textStyle;
    public final Function1 onValueChange;
    public final int flags;

    public TextFieldContent(int labelRes, CardType inputState, String hint, String value, boolean singleLine, Modifier.Companion textStyle, Function1 onValueChange, int flags) {
        this.labelRes = labelRes;
        this.inputState = inputState;
        this.hint = hint;
        this.value = value;
        this.singleLine = singleLine;
        this.textStyle = textStyle;
        this.onValueChange = onValueChange;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        int labelRes = this.labelRes;
        CardType inputState = this.inputState;
        String hint = this.hint;
        String value = this.value;
        boolean singleLine = this.singleLine;
        Modifier.Companion textStyle = this.textStyle;
        Function1 onValueChange = this.onValueChange;
        // The low bit is forced on before updateChangedFlags, so a stored 8 gives 9; the trailing
        // 0 and invoke's changed argument do not depend on these flags.
        int flags = ComposeUtils.updateChangedFlags(this.flags | 1);
        CardSummaryKt.CardSummary(labelRes, inputState, hint, value, singleLine, textStyle, onValueChange, ((Composer) composer), flags, 0);
        return Unit.INSTANCE;
    }
}
