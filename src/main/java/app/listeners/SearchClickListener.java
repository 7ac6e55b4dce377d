/*
 * Handles a click by kind: retry the account load on a DepositTransferFragment, reload push info
 * or report the disabled consent flag on a NotificationsSettingsFragment, or finish an
 * OnlineMeetingFragment's activity. Each fragment branch reaches its presenter through the
 * fragment passed as target.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import nb.features.notification.view.NotificationsSettingsFragment;
import nb.common.config.FeatureFlag;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.torrirex.TorriRexTransferPresenter;
import app.meeting.ui.OnlineMeetingFragment;
import app.notifications.settings.NotificationsSettingsPresenter;
import deposit.DepositTransferFragment;

/**
 * Click handler shared by several screens; kind decides both the action and the type of target.
 * (Kind 0, Material's SearchView reacting to its own button, is in SearchClickListenerLibraryArms.)
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SearchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // The retry is logged as a button interaction before the account reload is
                // requested.
                Analytics.trackInteraction("DepositTransfer-Retry", InteractionEvent.ComponentType.BUTTON);
                TorriRexTransferPresenter torriRexTransferPresenter = (TorriRexTransferPresenter) ((DepositTransferFragment) target).getPresenter();
                torriRexTransferPresenter.loadAccount(true);
                break;
            case 2:
                NotificationsSettingsPresenter notificationsSettingsPresenter = (NotificationsSettingsPresenter) ((NotificationsSettingsFragment) target).getPresenter();
                // getClass only throws early if the presenter is null.
                notificationsSettingsPresenter.getClass();
                FeatureFlag featureFlag = FeatureFlag.PUSH_NOTIFICATION_CONSENT;
                // With the consent flag on, pushInfo is cleared before loadPushInfo so the old
                // value is not kept; with the flag off, the presenter handles the disabled flag
                // instead.
                if (notificationsSettingsPresenter.getFeatures().isEnabled(featureFlag)) {
                    notificationsSettingsPresenter.pushInfo = null;
                    notificationsSettingsPresenter.loadPushInfo();
                } else {
                    notificationsSettingsPresenter.onConsentFlagDisabled();
                }
                break;
            // Every other kind lands here; getActivity is null when the fragment is not attached,
            // and then the click does nothing.
            default:
                OnlineMeetingFragment onlineMeetingFragment = (OnlineMeetingFragment) target;
                Activity hostActivity = onlineMeetingFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                    break;
                }
                break;
        }
    }
}
