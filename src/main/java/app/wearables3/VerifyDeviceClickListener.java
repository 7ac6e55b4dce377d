package app.wearables3;

import android.view.View;

import app.analytics2.Analytics;
import app.analytics2.AnalyticsKey;
import app.analytics2.CustomData;
import app.analytics2.InteractionEvent;

import faq.model.common.uitoolkit.NbDialogFragment;
import faq.model.common.uitoolkit.R;

import selnelio.TokenSummary;

public final class VerifyDeviceClickListener implements View.OnClickListener {
    public final WearablesFragment owner;
    public final TokenSummary eventData;

    public VerifyDeviceClickListener(WearablesFragment owner, TokenSummary eventData) {
        this.owner = owner;
        this.eventData = eventData;
    }

    @Override
    public final void onClick(View view) {
        CustomData data = new CustomData();
        data.putKeyString(AnalyticsKey.WA_EVENT_VALUE, this.eventData.getBrand());
        // The interaction is tracked before the context check, so it is logged even when no dialog
        // follows.
        Analytics.trackInteraction("Wearables-VerifyDevice", InteractionEvent.ComponentType.BUTTON, "Verify device", data);
        // When getContext() returns null, neither the dialog nor its listener is set up.
        if (this.owner.getContext() == null) {
            return;
        }
        WearablesFragment wearablesFragment = this.owner;
        String string = wearablesFragment.getString(R.string.Cards_Household_Wearables_Warning);
        String string2 = wearablesFragment.getString(R.string.Cards_Household_Wearables_Disclaimer);
        // The request key WEARABLES_VERIFICATION must match the key the listener below is
        // registered under.
        NbDialogFragment.DialogLauncher.showWithExtras(wearablesFragment, string, string2, R.string.Cards_Household_Wallet_Verify, R.string.G_Cancel, "WEARABLES_VERIFICATION", null, true);

        // The listener receives this token, so the response applies to the device that was clicked.
        VerificationResultListener resultListener = new VerificationResultListener(wearablesFragment, this.eventData);
        wearablesFragment.getParentFragmentManager().setFragmentResultListener("WEARABLES_VERIFICATION", wearablesFragment, resultListener);
    }
}
