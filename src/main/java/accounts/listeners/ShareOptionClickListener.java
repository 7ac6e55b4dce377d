/*
 * Click handler for a copyable account row: it picks an analytics event from the row's type, sends
 * it, then either opens the system share sheet with the row's value or shows an exchange-rate
 * dialog. Both switches branch on the type's ordinal, so they depend on the declaration order of
 * that enum and must stay in step with each other.
 */
package accounts.listeners;

import android.content.Intent;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.transactions.ui.CopyableRow;

import faq.model.common.uitoolkit.NbDialogFragment;
import faq.model.common.uitoolkit.R;
import nb.features.accounts.view.AccountDetailsFragment;

public final class ShareOptionClickListener implements View.OnClickListener {
    public final CopyableRow model;
    public final AccountDetailsFragment fragment;

    public ShareOptionClickListener(CopyableRow model, AccountDetailsFragment fragment) {
        this.model = model;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        final String event;
        final String data;
        // Ordinals 0, 1, 2 and 4 are share actions tagged "share", and ordinal 3 is the
        // exchange-rate tooltip tagged "tooltip"; any other ordinal throws before anything is
        // tracked.
        switch (model.type.ordinal()) {

            case 4:
                data = "share";
                event = "Share-Registration-Number";
                break;
            case 0:
                data = "share";
                event = "Share-IBAN";
                break;
            case 1:
                data = "share";
                event = "Share-BBAN";
                break;
            case 2:
                data = "share";
                event = "Share-Account";
                break;
            case 3:
                data = "tooltip";
                event = "View-Exchange-Rate-Tooltip";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Analytics.tracker.sendEvent(event, InteractionEvent.ComponentType.BUTTON, data, null, null, null);

        switch (model.type.ordinal()) {
            case 4:
            case 0:
            case 1:
            case 2:
                // A plain-text ACTION_SEND carrying the row's value; wrapping it in a chooser with
                // an empty title makes the user pick a target app each time.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, model.value);
                shareIntent.setType("text/plain");
                fragment.startActivity(Intent.createChooser(shareIntent, ""));
                break;
            case 3:
                // Shows a dialog built from the exchange-rate title and tooltip strings; nothing
                // is shared for this type.
                NbDialogFragment.showOk(fragment, R.string.G_ExchangeRate, R.string.G_ExchangeRate_Tooltip);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

    }
}
