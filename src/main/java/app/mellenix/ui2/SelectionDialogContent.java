/*
 * Keeps the arguments of one enrolment-result dialog call and repeats it each time invoke is given
 * a Composer. It returns Unit and leaves invoke's changed argument unread.
 */
package app.mellenix.ui2;

import app.util.ComposeUtils;
import mellenix.enrolment2.EnrolmentResultV2;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calls EnrolmentResult with the captured item, list and dismiss and select
 * callbacks.
 */
public final class SelectionDialogContent implements Function2 {
    public final EnrolmentResultV2 item;
    public final List items;
    public final Function0 onDismiss;
    public final Function1 onSelect;

    /**
     * The trailing int is accepted but not stored; only the four values are kept.
     */
    public SelectionDialogContent(EnrolmentResultV2 item, List items, Function0 onDismiss, Function1 onSelect, int changed) {
        this.item = item;
        this.items = items;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        EnrolmentResultV2 item = this.item;
        List items = this.items;
        Function0 onDismiss = this.onDismiss;
        Function1 onSelect = this.onSelect;
        // With no stored flags, updateChangedFlags receives 1 on every call.
        int flags = ComposeUtils.updateChangedFlags(1);
        EnrolmentResultKt.EnrolmentResult(item, items, onDismiss, onSelect, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
