/*
 * Recomposition callback that redraws SearchScreens.SearchResultsList with six captured values: a
 * TextFieldState, a boolean, an option list, and select, confirm and cancel callbacks. The untyped
 * invoke forwards to the typed invoke, which passes the values on in constructor order.
 */
package app.cards.settings;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ConfirmDialogLambda implements Function2 {
    public final TextFieldState $toggleState;
    public final boolean $needConfirmation;
    public final List<Object> $options;
    public final Function0<Unit> $onCancel;
    public final Function0<Unit> $onConfirm;
    public final Function1<Object, Unit> $onSelect;

    /**
     * The trailing changed argument is not stored, so later invocations cannot see the caller's
     * flags.
     */
    public ConfirmDialogLambda(TextFieldState toggleState, boolean needConfirmation, List<Object> options, Function1<Object, Unit> onSelect, Function0<Unit> onConfirm, Function0<Unit> onCancel, int changed) {
        this.$toggleState = toggleState;
        this.$needConfirmation = needConfirmation;
        this.$options = options;
        this.$onSelect = onSelect;
        this.$onConfirm = onConfirm;
        this.$onCancel = onCancel;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be an Composer and an Integer. Otherwise the casts throw, and a null
        // changed value throws on unboxing.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The flags are always updateChangedFlags(1), whatever changed holds; the raw List cast
        // only widens the element type and checks none of the elements.
        SearchScreens.SearchResultsList(this.$toggleState, this.$needConfirmation, (List) this.$options, this.$onSelect, this.$onConfirm, this.$onCancel, composer, ComposeUtils.updateChangedFlags(1));
    }
}
