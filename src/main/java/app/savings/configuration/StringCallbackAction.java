package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final Object value;

    /**
     * The value comes before the callback in the constructor, although the fields store them the
     * other way round.
     */
    public StringCallbackAction(int variant, Object obj, Function1 function1) {
        this.variant = variant;
        this.callback = function1;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 needs a WatchlistSelectionOption value and hands the callback its id. Any other variant
        // needs the value to already be a String.
        switch (this.variant) {
            case 0: {
                String id = ((WatchlistSelectionOption) this.value).getId();
                this.callback.invoke(id);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke((String) this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
