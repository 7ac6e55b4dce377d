/*
 * Restart lambda that calls CardLimitsKt.LimitTextField again with all sixteen values captured at
 * construction, in the order they were given. The flags are rebuilt from a fixed constant rather
 * than taken from the first call, and two trailing zero arguments are appended.
 */
package app.cards3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.material.TextFieldColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;
import recompose.ComposeUtils;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardFormFieldWrapper implements Function2 {
    public final String label;
    public final Function1 onValueChange;
    public final Modifier model;
    public final boolean singleLine;
    public final TextStyle textLayout;
    /**
     * A ComposableLambda that fills the sixth parameter of LimitTextField, where it is cast to
     * Function2.
     */
    public final ComposableLambda colors;
    public final boolean readOnly;
    public final VisualTransformation shape;
    public final KeyboardOptions style;
    public final KeyboardActions textStyle;
    public final boolean enabled;
    /**
     * minLines and maxLines are passed through as given; no range check happens here.
     */
    public final int minLines;
    public final int maxLines;
    public final MutableInteractionSource colorScheme;
    public final Shape typography;
    /**
     * Held as TextFieldColors and passed last among the captured values, after typography.
     */
    public final TextFieldColors border;

    /**
     * Several field names do not match their types, for example `model` is a Modifier and `shape`
     * holds VisualTransformation. Match arguments by position and type, not by name. The trailing
     * int is not stored.
     */
    public CardFormFieldWrapper(String str, Function1 function1, Modifier modifier, boolean z, TextStyle textStyle2, ComposableLambda composableLambda, boolean z2, VisualTransformation notificationCallbacks, KeyboardOptions buttonDefaults, KeyboardActions textStyleConfig, boolean z3, int i, int i2, MutableInteractionSource stateEventBus, Shape typographyStyle, TextFieldColors borderConfig, int i3) {
        this.label = str;
        this.onValueChange = function1;
        this.model = modifier;
        this.singleLine = z;
        this.textLayout = textStyle2;
        this.colors = composableLambda;
        this.readOnly = z2;
        this.shape = notificationCallbacks;
        this.style = buttonDefaults;
        this.textStyle = textStyleConfig;
        this.enabled = z3;
        this.minLines = i;
        this.maxLines = i2;
        this.colorScheme = stateEventBus;
        this.typography = typographyStyle;
        this.border = borderConfig;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        // The constant 805306753 goes through updateChangedFlags each time, so every restart gets
        // the same flags whatever the first call used.
        final int iJ = ComposeUtils.updateChangedFlags(805306753);
        final TextStyle textLayout = this.textLayout;
        final KeyboardOptions style = this.style;
        final KeyboardActions textStyle = this.textStyle;
        final TextFieldColors border = this.border;
        // Argument order mirrors the constructor exactly. Several fields share a type (three
        // booleans, two ints), so reordering either list would still compile and silently swap
        // values.
        CardLimitsKt.LimitTextField(label, onValueChange, model, singleLine, textLayout, (Function2) colors, readOnly, shape, style, textStyle, enabled, minLines, maxLines, colorScheme, this.typography, border, composer, iJ, 0, 0);
        return Unit.INSTANCE;
    }
}
