/*
 * Restart callback for ButtonLayouts.iconButtonContent, which takes thirteen value arguments and
 * three int flag words. It stores all of them, and on invoke rebuilds the first two words through
 * updateChangedFlags and replays the call with the supplied composer. Field order matches call
 * order, so a new parameter must be added to the constructor, a field and the call in the same
 * position.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

public final class OutlinedTextFieldLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.ui.graphics.Shape textState;
    public final Function1 onValueChange;
    public final Function1 onFocus;
    public final long fontSize;
    public final Integer hint;
    public final String label;
    public final String placeholder;
    public final boolean singleLine;
    public final Integer maxLength;
    public final long lineHeight;
    public final long padding;
    public final ComposableLambda colors;
    public final int flags;
    public final int flags2;
    public final int flags3;

    public OutlinedTextFieldLambda(androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape textState, Function1 onValueChange, Function1 onFocus, long fontSize, Integer hint, String label, String placeholder, boolean singleLine, Integer maxLength, long lineHeight, long padding, ComposableLambda colors, int flags, int flags2, int flags3) {
        this.modifier = modifier;
        this.textState = textState;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.fontSize = fontSize;
        this.hint = hint;
        this.label = label;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.maxLength = maxLength;
        this.lineHeight = lineHeight;
        this.padding = padding;
        this.colors = colors;
        this.flags = flags;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // Only the first word gets bit 0, so flags 8 is offered as 9, while flags2 goes through
        // updateChangedFlags as stored.
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        int update2 = ComposeUtils.updateChangedFlags(this.flags2);
        ComposableLambda colors = this.colors;
        // flags3 is passed last with no updateChangedFlags step.
        int flags3 = this.flags3;
        // colors is stored as a ComposableLambda and cast to Function2 for the call; Compose's
        // ComposableLambda extends Function2, so the cast holds.
        ButtonLayouts.iconButtonContent(this.modifier, this.textState, this.onValueChange, this.onFocus, this.fontSize, this.hint, this.label, this.placeholder, this.singleLine, this.maxLength, this.lineHeight, this.padding, (kotlin.jvm.functions.Function2) colors, composer, update, update2, flags3);
        return Unit.INSTANCE;
    }
}
