/*
 * Recomposition callback that redraws SearchScreens.SearchOptionsSheet with a captured sheet
 * state, boolean, TextFieldState, option list, and select, edit and delete callbacks. Like
 * ActionMaskLambda, it keeps the caller's changed flags and reuses them on every invocation.
 */
package app.cards.settings;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListEditLambda implements Function2 {
    public final List<Object> $options;
    public final Function1<Object, Unit> $onSelect;
    /**
     * Flags from the original call, kept so that each re-invocation passes them on instead of a
     * constant.
     */
    public final int $changedFlags;
    public final boolean $expanded;
    public final ModalBottomSheetState $item;
    public final TextFieldState $toggleState;
    public final Function0<Unit> $onEdit;
    public final Function0<Unit> $onDelete;

    /**
     * Argument order matches the order in which the typed invoke hands the values to
     * SearchOptionsSheet, with the flags last.
     */
    public ListEditLambda(ModalBottomSheetState item, boolean expanded, TextFieldState toggleState, List<Object> options, Function1<Object, Unit> onSelect, Function0<Unit> onEdit, Function0<Unit> onDelete, int changedFlags) {
        this.$item = item;
        this.$expanded = expanded;
        this.$toggleState = toggleState;
        this.$options = options;
        this.$onSelect = onSelect;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be an Composer and an Integer. Otherwise the casts throw, and a null
        // changed value throws on unboxing.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        Function1<Object, Unit> onSelect = this.$onSelect;
        int changedFlags = this.$changedFlags;
        // The low bit is forced on before updateChangedFlags, so stored flags 0 become 1 and 4
        // become 5; the changed argument of invoke is not consulted.
        SearchScreens.SearchOptionsSheet(this.$item, this.$expanded, this.$toggleState, (List) this.$options, onSelect, this.$onEdit, this.$onDelete, composer, ComposeUtils.updateChangedFlags(changedFlags | 1));
    }
}
