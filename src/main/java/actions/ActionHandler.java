package actions;

import android.view.View;
import app.common.bus.RxBus;
import app.labelcount.LabelStateEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener of the minimized label's primary button. Kind 1 (the quick support label) takes
 * the label down and then hands over to the callback.
 */
public final class ActionHandler implements View.OnClickListener {
    public final int kind;
    public final RxBus bus;
    public final Function0<Unit> callback;

    public ActionHandler(int kind, RxBus bus, Function0<Unit> callback) {
        this.kind = kind;
        this.bus = bus;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The event made without arguments hides the label.
        this.bus.send(new LabelStateEvent());
        this.callback.invoke();
    }
}
