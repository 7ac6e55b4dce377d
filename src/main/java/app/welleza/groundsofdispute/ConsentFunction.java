/*
 * A single Function1 whose behaviour is chosen by kind; target and captured hold different objects
 * in each case. Kind 0 asks GroundsOfDisputeData for the items of the view model's current reason
 * id, then stores them in a MutableLiveData and in saved state. Kind 1 sets a ProfileAboutConsents
 * title from its collapse flag. Any other kind passes target to the captured function when target
 * is non-null. Every case returns Unit.INSTANCE.
 */
package app.welleza.groundsofdispute;

import androidx.lifecycle.MutableLiveData;

import app.display.Displayable;

import faq.model.common.uitoolkit.R;
import nb.features.profiletab.consent.view.ProfileAboutConsents;
import nb.features.profiletab.consent.view.ProfileConsentSelectionFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// One callback class shared by several call sites, selected by kind
public final class ConsentFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final Object captured;

    public ConsentFunction(int kind, Object target, Object captured) {
        this.kind = kind;
        this.target = target;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        // Each case's casts assume target and captured were built for that kind; a mismatch throws
        // ClassCastException.
        switch(this.kind) {
        // Stores the items for the current key, then saves what itemsData holds afterwards, read
        // back through getValue(), under "key_grounds_of_dispute_items".
        case 0: {
            GroundsOfDisputeData data = (GroundsOfDisputeData)argument;
            GroundsOfDisputeViewModel viewModel = (GroundsOfDisputeViewModel)this.captured;
            List<GroundsOfDisputeItem> items = data.getItems((String)viewModel.getStepViewModel().getReasonIdState().getValue());
            MutableLiveData itemsData = (MutableLiveData)this.target;
            itemsData.setValue(items);
            List storedItems = (List)itemsData.getValue();
            viewModel.getStepViewModel().getState().set("key_grounds_of_dispute_items", storedItems);
            return Unit.INSTANCE;
        }
        case 1: {
            ((Boolean)argument).booleanValue();
            // The title depends only on consents.getCollapse(), not on the Boolean argument:
            // G_Expand when collapsed, G_ShowLess otherwise.
            ProfileAboutConsents consents = (ProfileAboutConsents)this.target;
            boolean collapse = consents.getCollapse();
            ProfileConsentSelectionFragment fragment = (ProfileConsentSelectionFragment)this.captured;
            consents.setTitle(collapse ? fragment.getString(R.string.G_Expand) : fragment.getString(R.string.G_ShowLess));
            return Unit.INSTANCE;
        }
        default: {
            Displayable item = (Displayable)argument;
            Displayable value = (Displayable)this.target;
            // The captured function receives target rather than the argument, and is skipped when
            // target is null.
            if (value != null) {
                ((Function1)this.captured).invoke(value);
            }

            return Unit.INSTANCE;
        }
        }
    }
}
