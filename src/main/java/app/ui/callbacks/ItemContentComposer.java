package app.ui.callbacks;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Item content of the split account list (see AccountScreenLambda kind 0): composes row [index]
 * of items with [AccountListItemKt#AccountListItem], which selects an account through onSelect.
 */
public final class ItemContentComposer implements Function4 {

    public final ArrayList items;
    public final Function1 onSelect;
    public final ArrayList allItems;

    public ItemContentComposer(ArrayList items, Function1 onSelect, ArrayList allItems) {
        this.items = items;
        this.onSelect = onSelect;
        this.allItems = allItems;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scope, Object index, Object composerObj, Object changedObj) {
        LazyItemScope itemScope = (LazyItemScope) scope;
        int position = ((Number) index).intValue();
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // The index is compared only when the caller did not say whether it changed (bits 4-5).
        if ((changed & 48) == 0) {
            changed |= composer.changed(position) ? 32 : 16;
        }
        // An unchanged index with a skipping composer keeps the row as it was composed.
        if ((changed & 145) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AccountListItemKt.AccountListItem(position, this.items, this.onSelect, this.allItems, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
