/*
 * Sends one flow-tracking input interaction each time a view loses focus; gaining focus does
 * nothing.
 */
package telrarix;

import android.view.View;

import app.analytics2.FlowTracker;
import app.analytics2.FlowTrackingInteraction;
import app.analytics2.InteractionEvent;
import app.meeting.BaseMeetingActivity;

public final class FocusLostTracker implements View.OnFocusChangeListener {

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {

                BaseMeetingActivity flowTracker = FlowTracker.tracker;
                InteractionEvent.ComponentType input = InteractionEvent.ComponentType.INPUT;

                String domElementId = "message05";

                String parentDomElementId = "message";

                String textValue = "5";
                // The interaction carries the fixed parent ID, element ID and text value above,
                // and its last two arguments are null. Every view this listener is attached to
                // sends the same values.
                FlowTrackingInteraction flowTrackingInteraction = new FlowTrackingInteraction(parentDomElementId, domElementId, input, textValue, null, null);
                FlowTracker.trackInteraction(flowTrackingInteraction, null);

            }

    }
}
