package app.cards3;

import app.flow3.StateEventBus;
import app.functions.ButtonDefaults;
import app.functions.TextStyleConfig;
import composable.ComposableLambda;
import androidx.compose.runtime.Composer;
import material.BorderConfig;
import androidx.compose.ui.Modifier;
import notifications.NotificationCallbacks;
import recompose.ComposeUtils;
import shape.TypographyStyle;
import text.TextStyle2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for LimitTextField that holds all sixteen arguments of the first call.
 */
public final class CardFormFieldWrapper implements Function2 {
    public final String label;
    public final Function1 onValueChange;
    public final Modifier model;
    public final boolean singleLine;
    public final TextStyle2 textLayout;
    public final ComposableLambda colors;
    public final boolean readOnly;
    public final NotificationCallbacks shape;
    public final ButtonDefaults style;
    public final TextStyleConfig textStyle;
    public final boolean enabled;
    public final int minLines;
    public final int maxLines;
    public final StateEventBus colorScheme;
    public final TypographyStyle typography;
    public final BorderConfig border;

    /**
     * Several field names do not match their types, for example `model` is a Modifier and `shape`
     * holds NotificationCallbacks. Match arguments by position and type, not by name. The trailing
     * int is not stored.
     */
    public CardFormFieldWrapper(String str, Function1 function1, Modifier modifier, boolean z, TextStyle2 textStyle2, ComposableLambda composableLambda, boolean z2, NotificationCallbacks notificationCallbacks, ButtonDefaults buttonDefaults, TextStyleConfig textStyleConfig, boolean z3, int i, int i2, StateEventBus stateEventBus, TypographyStyle typographyStyle, BorderConfig borderConfig, int i3) {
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
        // A fixed flag value is passed for every restart, and the incoming flags are not read.
        final int iJ = ComposeUtils.updateChangedFlags(805306753);
        final TextStyle2 textLayout = this.textLayout;
        final ButtonDefaults style = this.style;
        final TextStyleConfig textStyle = this.textStyle;
        final BorderConfig border = this.border;
        // The order must match LimitTextField's parameters. Three booleans and two ints sit among
        // them, so a swap would compile silently.
        CardLimitsKt.LimitTextField(label, onValueChange, model, singleLine, textLayout, colors, readOnly, shape, style, textStyle, enabled, minLines, maxLines, colorScheme, this.typography, border, composer, iJ);
        return Unit.INSTANCE;
    }
}
