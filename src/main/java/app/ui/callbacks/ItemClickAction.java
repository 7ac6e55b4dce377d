/*
 * Binds one SharedAccountProductViewData to a handler as a no-argument function; every invoke
 * calls the handler with that same stored item and returns Unit.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.insights.model.SharedAccountProductViewData;

public final class ItemClickAction implements Function0 {
    public final Function1<SharedAccountProductViewData, Unit> $handler;
    public final SharedAccountProductViewData $event;

    public ItemClickAction(Function1 function1, SharedAccountProductViewData sharedAccountProductViewData) {
        this.$handler = function1;
        this.$event = sharedAccountProductViewData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$handler.invoke(this.$event);
        return Unit.INSTANCE;
    }
}
