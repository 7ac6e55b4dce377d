/*
 * Click action that sets a shared MutableState to true and then asks the RxBus to show a minimized
 * quick-support label. The same bus and state object go into the label's
 * ContextualHelpClickListener together with the source id, while the ActionHandler receives the
 * bus and the onDone callback.
 */
package app.cards.settings;

import androidx.compose.runtime.MutableState;
import actions.ActionHandler;
import app.common.bus.RxBus;
import app.labelcount.LabelStateEvent;
import faq.model.common.uitoolkit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuickSupportToggleAction implements Function0<Unit> {
    public final Function0<Unit> $onDone;
    public final String $sourceId;
    public final MutableState $labelShown;
    public final RxBus $navigator;

    public QuickSupportToggleAction(RxBus rxBus, MutableState labelShown, Function0<Unit> onDone, String sourceId) {
        this.$navigator = rxBus;
        this.$labelShown = labelShown;
        this.$onDone = onDone;
        this.$sourceId = sourceId;
    }

    // Marks the label as shown and posts the minimized quick support label.
    @Override
    public final Unit invoke() {
        final RxBus rxBus = this.$navigator;
        // The state is set before sending, so any handler that runs during send already sees true.
        this.$labelShown.setValue(Boolean.TRUE);
        rxBus.send(new LabelStateEvent(LabelStateEvent.LabelMode.SHOW_MINIMIZED_LABEL, R.string.Cards_Household_CardSettings_QuickSupport, new ActionHandler(1, rxBus, this.$onDone), new ContextualHelpClickListener(rxBus, this.$sourceId, this.$labelShown)));
        return Unit.INSTANCE;
    }
}
