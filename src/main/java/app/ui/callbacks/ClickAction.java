/*
 * Binds one SharedAccountProductViewData to a handler so the pair can be passed around as a
 * no-argument function; each invoke calls the handler with that same stored item and returns Unit.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.insights.model.SharedAccountProductViewData;

public final class ClickAction implements Function0 {
    public final Function1<SharedAccountProductViewData, Unit> $handler;
    public final SharedAccountProductViewData $event;

    public ClickAction(Function1 function1, SharedAccountProductViewData event) {
        this.$handler = function1;
        this.$event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$handler.invoke(this.$event);
        return Unit.INSTANCE;
    }
}
