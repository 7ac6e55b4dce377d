/*
 * Runnable whose kind picks one action on the stored presenter, which must be of the matching type
 * or the cast throws. Kind 0 refreshes the home offer banner. Kind 1 logs a receipt print failure,
 * clears the printing flag and shows an error. Any other kind sets the enabled state of the
 * insights buttons, and may record an onboarding-settings display in shared preferences and then
 * call onBack.
 */
package accounts.widget;

import android.content.SharedPreferences;

import app.analytics2.Analytics;
import app.common.features.FeatureFlags;
import app.guidance.GuidanceType;
import app.insights.InsightsPresenter;
import mvp.BasePresenter;
import app.navigation3.AcceptanceChecker;
import presenter.GroundsOfDisputeData;
import func.throwing.ThrowingRunnable;
import insights2.InsightsView;
import nb.common.config.AppVariant;
import nb.common.config.FeatureFlag;
import nb.features.guidance.GuidanceController;

import java.time.ZoneOffset;

public final class TaskRunnable implements ThrowingRunnable {
    public final int kind;
    public final BasePresenter presenter;

    public TaskRunnable(BasePresenter basePresenter, int i) {
        this.kind = i;
        this.presenter = basePresenter;
    }

    @Override // func.throwing.ThrowingRunnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HomePresenter) this.presenter).updateOfferBanner();
                return;
            case 1:
                Analytics.tracker.logException(null, "print_receipt_error", "account has null or empty owner", null, null);
                GroundsOfDisputeData printReceiptPresenter = (GroundsOfDisputeData) this.presenter;
                // isPrinting is cleared before the error is shown, so the presenter no longer
                // marks a print as in progress.
                printReceiptPresenter.isPrinting = false;
                printReceiptPresenter.getView().showError();
                return;
            default:
                final InsightsPresenter insightsPresenter = (InsightsPresenter) this.presenter;
                InsightsView insightsView = insightsPresenter.getView();
                boolean isAccepted = AcceptanceChecker.INSTANCE.isAccepted(insightsPresenter.getInsightsData(), insightsPresenter.getVariant());
                boolean isEnabled = insightsPresenter.getFeatures().isEnabled(FeatureFlag.INSIGHTS_ONBOARDING);
                GuidanceController guidanceController = insightsPresenter.getGuidanceUtil();
                SharedPreferences sharedPreferences = insightsPresenter.getSharedPrefs();
                boolean z = false;
                // Settings flag: with the onboarding feature on, it follows onboardingDismissed.
                // Otherwise it is true once the settings guidance count reaches 2 and that
                // guidance has not been shown.
                if (isEnabled ? insightsPresenter.getOnboardingDismissed() : guidanceController.getCount(GuidanceType.INSIGHTS_SETTINGS_GUIDANCE) >= 2 && !GuidanceController.wasShown(GuidanceType.INSIGHTS_SETTINGS_GUIDANCE, sharedPreferences)) {
                    z = true;
                }
                // Shared-accounts flag: it is always false with onboarding on. Otherwise it needs
                // a shared-accounts guidance count of at least 4 and that guidance still unshown.
                boolean z2 = !insightsPresenter.getFeatures().isEnabled(FeatureFlag.INSIGHTS_ONBOARDING) ? guidanceController.getCount(GuidanceType.INSIGHTS_SHARED_ACCOUNTS_GUIDANCE) >= 4 && !GuidanceController.wasShown(GuidanceType.INSIGHTS_SHARED_ACCOUNTS_GUIDANCE, sharedPreferences) : false;
                insightsView.setButtonsEnabled(isAccepted, z, z2);
                FeatureFlags features = insightsPresenter.getFeatures();
                AppVariant appVariant = insightsPresenter.getVariant();
                // Missing keys block this branch. An absent session flag reads as true and an
                // absent count reads as Integer.MAX_VALUE, so both keys must already be stored.
                // The count must also be below 3, and the build must not be internal.
                if (features.isEnabled(FeatureFlag.INSIGHTS_ONBOARDING) && !appVariant.isInternalBuild() && !sharedPreferences.getBoolean("insights_onboarding_settings_shown_for_session", true) && sharedPreferences.getInt("insights_onboarding_settings_shown_count", Integer.MAX_VALUE) < 3) {
                    // The count key must be present here, so the 0 default never applies. For
                    // example, a stored 2 becomes 3, which fails the below-3 check next time.
                    int i2 = sharedPreferences.getInt("insights_onboarding_settings_shown_count", 0) + 1;
                    // Marks the session as shown and saves the new count. It also saves the
                    // current date's UTC start of day as epoch seconds; apply writes
                    // asynchronously.
                    sharedPreferences.edit().putBoolean("insights_onboarding_settings_shown_for_session", true)
                            .putInt("insights_onboarding_settings_shown_count", i2)
                            .putLong("insights_onboarding_last_shown",
                            insightsPresenter.getCurrentDate().atStartOfDay(ZoneOffset.UTC).toEpochSecond()).apply();
                    insightsView.onBack();
                }
                return;
        }
    }
}
