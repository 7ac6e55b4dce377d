/*
 * A Compose click callback that passes item to onClick, then sets state to true and returns Unit.
 */
package app.notifications3;

import notifications3.NotificationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements Function0 {
    
    public final Function1 onClick;
    public final NotificationItem item;
    /**
     * Holds a Boolean; every invocation writes true, and this class never sets it back to false.
     */
    public final androidx.compose.runtime.MutableState state;
    
    public ClickHandler(Function1 function1, NotificationItem notificationItem, androidx.compose.runtime.MutableState mutableState) {
        this.onClick = function1;
        this.item = notificationItem;
        this.state = mutableState;
    }
    
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // onClick runs first, so during the call state still holds whatever it held before this
        // click.
        this.onClick.invoke(this.item);

        Boolean trueValue = Boolean.TRUE;

        this.state.setValue(trueValue);
        return Unit.INSTANCE;
    }
}
