/*
 * Composable content function that draws ListSection.ItemList from a captured ArrayList, an
 * item-click callback and two no-argument callbacks.
 */
package app.ui.callbacks;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListContent implements Function2 {
    public final ArrayList $items;
    public final Function1 $onItemClick;
    public final Function0 $onRetry;
    public final Function0 $onSubmit;

    public ListContent(ArrayList arrayList, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.$items = arrayList;
        this.$onItemClick = function1;
        this.$onRetry = function0;
        this.$onSubmit = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 1 on every call, independent of the incoming
        // Integer.
        int j = ComposeUtils.updateChangedFlags(1);
        ArrayList items = this.$items;
        Function0 function0 = this.$onRetry;
        Function0 function02 = this.$onSubmit;
        // $onRetry goes before $onSubmit, matching the constructor's order of its two Function0
        // parameters. Both share one type, so swapping them would compile and route each click to
        // the wrong action.
        ListSection.ItemList(items, this.$onItemClick, function0, function02, composer, j);
        return Unit.INSTANCE;
    }
}
