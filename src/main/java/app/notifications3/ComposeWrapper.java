/*
 * A Compose content lambda holding four untyped slots whose meaning depends on kind. Kind 0 treats
 * them as a List and three Function1 callbacks for NotificationCenterScreen. Any other kind treats
 * them as a Displayable, an OfferCtaView, a OneToOneViewModel and a Function0 for offerCard.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import app.chic.presenter.OfferComposablesKt;
import app.chic.presenter.OneToOneViewModel;
import app.display.Displayable;
import app.navigation2.OfferCtaPresenter;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ComposeWrapper implements Function2 {
    
    public final int kind;
    public final Object items;
    public final Object onSelect;
    /**
     * In kind 0 this is the third Function1 callback; otherwise it is the OneToOneViewModel.
     */
    public final Object state;
    public final Function callback;
    
    /**
     * i is ignored; i2 becomes kind. Casts happen only at invoke time, so slot types must match
     * the chosen kind.
     */
    public ComposeWrapper(Object obj, Object obj2, Object obj3, Function function, int i, int i2) {
        this.kind = i2;
        this.items = obj;
        this.onSelect = obj2;
        this.state = obj3;
        this.callback = function;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                final Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                final int changed = ComposeUtils.updateChangedFlags(1);
                NotificationsScreenKt.NotificationCenterScreen((List) this.items, (Function1) this.onSelect, (Function1) this.state, (Function1) this.callback, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The offer card uses 433 as the base for updateChangedFlags, while the
                // notification screen uses 1.
                final int offerChanged = ComposeUtils.updateChangedFlags(433);
                OfferComposablesKt.offerCard((Displayable) this.items, (OfferCtaPresenter.OfferCtaView) this.onSelect, (OneToOneViewModel) this.state, (Function0) this.callback, composer2, offerChanged);
                return Unit.INSTANCE;
        }
    }
}
