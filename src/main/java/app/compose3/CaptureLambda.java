/*
 * Composable lambda that captures one data object and three callbacks and, when invoked, passes
 * them to one of two composables chosen by kind. Kind 0 treats p1 as a CallViewModel.CallStatus
 * and the callbacks as no-argument functions for the call full page screen. Any other kind treats
 * p1 as a List and the callbacks as one-argument functions for the notification list. The casts
 * run at invocation, so values that do not match the kind fail there, not at construction.
 */
package app.compose3;

import app.notifications3.NotificationsScreenKt;

import call.viewmodel.CallViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class CaptureLambda implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public final int kind;
    public final Object p1;
    public final Function p2;
    public final Function p3;
    public final Function p4;

    /**
     * i2 becomes the kind. The fifth argument is not kept.
     */
    public CaptureLambda(Object obj, Function obj2, Function obj3, Function obj4, int i, int i2) {
        this.kind = i2;
        this.p1 = obj;
        this.p2 = obj2;
        this.p3 = obj3;
        this.p4 = obj4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer2 = composer;
                num.intValue();
                Object obj = this.p1;
                Function0 function0 = (Function0) this.p2;
                Function0 function02 = (Function0) this.p3;
                Function0 function03 = (Function0) this.p4;
                // The flags that arrive in num are dropped. The inner composable gets
                // updateChangedFlags(1) in their place.
                int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
                SupportCallFullPageKt.CallFullPageScreen((CallViewModel.CallStatus) obj, function0, function02, function03, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = composer;
                num.intValue();
                Object obj2 = this.p1;
                Function1 function14 = (Function1) this.p2;
                Function1 function15 = (Function1) this.p3;
                Function1 function16 = (Function1) this.p4;
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(1);
                NotificationsScreenKt.NotificationList((List) obj2, function14, function15, function16, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
