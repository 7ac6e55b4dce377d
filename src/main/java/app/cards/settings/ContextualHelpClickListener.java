package app.cards.settings;

import android.view.View;
import androidx.compose.runtime.MutableState;
import app.common.bus.RxBus;
import app.labelcount.LabelStateEvent;

/**
 * Click listener of the minimized quick support label: takes the label down and clears the
 * minimized flag, so the contextual help of {@code sourceId} is shown again.
 */
public final class ContextualHelpClickListener implements View.OnClickListener {
    public final RxBus bus;
    public final String sourceId;
    public final MutableState labelShown;

    public ContextualHelpClickListener(RxBus bus, String sourceId, MutableState labelShown) {
        this.bus = bus;
        this.sourceId = sourceId;
        this.labelShown = labelShown;
    }

    @Override
    public final void onClick(View view) {
        this.bus.send(new LabelStateEvent());
        this.labelShown.setValue(Boolean.FALSE);
    }
}
