/*
 * Restart callback for ButtonLayouts.iconButton, which takes thirteen value arguments and three
 * int words. The constructor stores them in call order; invoke rebuilds the first two words
 * through updateChangedFlags, passes the third as stored, and makes the call on the supplied
 * composer. A parameter added to iconButton needs a matching constructor argument, field and call
 * position here.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class TextFieldLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final Integer imeAction;
    public final androidx.compose.ui.unit.Dp visualTransformation;
    public final long fontSize;
    public final Function1 onValueChange;
    public final long letterSpacing;
    public final String hint;
    public final String label;
    public final String placeholder;
    public final boolean singleLine;
    public final Integer maxLength;
    public final long lineHeight;
    public final long padding;
    public final int flags;
    public final int flags2;
    public final int flags3;

    public TextFieldLambda(androidx.compose.ui.Modifier modifier, Integer imeAction, androidx.compose.ui.unit.Dp visualTransformation, long fontSize, Function1 onValueChange, long letterSpacing, String hint, String label, String placeholder, boolean singleLine, Integer maxLength, long lineHeight, long padding, int flags, int flags2, int flags3) {
        this.modifier = modifier;
        this.imeAction = imeAction;
        this.visualTransformation = visualTransformation;
        this.fontSize = fontSize;
        this.onValueChange = onValueChange;
        this.letterSpacing = letterSpacing;
        this.hint = hint;
        this.label = label;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.maxLength = maxLength;
        this.lineHeight = lineHeight;
        this.padding = padding;
        this.flags = flags;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // Only the first word gets bit 0, so flags 12 is offered as 13, while flags2 is converted
        // as stored.
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        int update2 = ComposeUtils.updateChangedFlags(this.flags2);
        long padding = this.padding;
        int flags3 = this.flags3;
        // imeAction and maxLength are Integer objects, so a null in either reaches iconButton
        // unchanged; visualTransformation holds a Dp value.
        ButtonLayouts.iconButton(this.modifier, this.imeAction, this.visualTransformation, this.fontSize, this.onValueChange, this.letterSpacing, this.hint, this.label, this.placeholder, this.singleLine, this.maxLength, this.lineHeight, padding, composer, update, update2, flags3);
        return Unit.INSTANCE;
    }
}
