/*
 * Radio-group listener for the transaction type filter screen: it maps the checked button to a
 * TransactionType, stores it on the fragment and logs the choice. It then posts the type to the
 * parent fragment manager as a fragment result and pops the back stack.
 */
package accounts.listeners;

import android.os.Bundle;
import android.widget.RadioGroup;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.deposit.TransactionType;
import androidx.core.os.BundleKt;

public final class TransactionTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TransactionTypeFilterFragment fragment;

    public TransactionTypeCheckListener(TransactionTypeFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TransactionType filter;
        // Any id other than the incoming or outgoing button, including -1 when the selection is
        // cleared, falls back to All.
        if (checkedId == fragment.getBinding().incomingRadio.getId()) {
            filter = TransactionType.INCOMING;
        } else if (checkedId == fragment.getBinding().outgoingRadio.getId()) {
            filter = TransactionType.OUTGOING;
        } else {
            filter = TransactionType.All;
        }
        fragment.filterType = filter;

        final String event;
        // Ordinal 0 is logged as the combined choice, 1 as incoming and 2 as outgoing, so this
        // mapping follows the declaration order of TransactionType.
        switch (filter.ordinal()) {
            case 1:
                event = "select-incoming";
                break;
            case 2:
                event = "select-outgoing";
                break;
            case 0:
                event = "select-incoming-and-outgoing-all";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Analytics.tracker.sendEvent(event, InteractionEvent.ComponentType.BUTTON, null, null, null, null);

        // The result goes under the key that FilterArguments reads back, and it is set before the
        // back stack is popped so the parent's result listener gets it.
        Bundle bundle = BundleKt.bundleOf(TuplesKt.to("extra_filter_transaction_type", fragment.filterType));
        fragment.getParentFragmentManager().setFragmentResult("request_transaction_type_filter", bundle);
        fragment.getParentFragmentManager().popBackStack();
    }
}
