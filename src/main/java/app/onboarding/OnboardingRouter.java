/*
 * Picks one onboarding destination from the shared state field and makes exactly one view call per
 * route(), either a navigation or closeScreen. The checks run in a fixed priority, so when several
 * flags are set only the earliest branch fires and later steps wait for a later call. A null state
 * fails every test and falls through to closeScreen.
 */
package app.onboarding;

import app.mvp.BasePresenter;

import app.callbacks5.NavigationCallbacks;
import app.solo.migration.OnboardingServiceStatus;
import app.ui6.FragmentType;

import android.os.Bundle;

import kotlin.TuplesKt;

/**
 * Sends the user to the first onboarding step the current state asks for, or closes the screen
 * when no step is pending.
 */
public final class OnboardingRouter extends BasePresenter<NavigationCallbacks> {

    /**
     * Read once per route() call, which copies it to a local so that every check in one call sees
     * the same object.
     */
    public OnboardingServiceStatus state;

    public final void route() {
        final OnboardingServiceStatus status = state;
        // The greeting bundle is fetched null-safely first, and a non-null bundle outranks every
        // other step and is passed on as the destination's data.
        final Bundle migrationGreetingData = status == null ? null : status.getSoloMigrationGreetingData();
        if (migrationGreetingData != null) {
            getView().showNavigation(FragmentType.SOLO_MIGRATION_GREETING_FRAGMENT, migrationGreetingData);
        }
        else if (status != null && status.getShowBiometricEnrolment()) {
            // This step marks the destination with BIOMETRIC_IS_ONBOARDING set to true.
            getView().navigateWithExtras(FragmentType.BIOMETRIC_SETUP_FRAGMENT, TuplesKt.to("BIOMETRIC_IS_ONBOARDING", Boolean.TRUE));
        } else if (status != null && status.getShowPersonalCodeEnrolment()) {
            getView().navigateWithExtras(FragmentType.PERSONAL_CODE_OVERVIEW_FRAGMENT);
        } else if (status != null && status.getShowNotificationConsent()) {
            getView().navigateWithExtras(FragmentType.NOTIFICATION_CONSENT_ONBOARDING_FRAGMENT);
        } else if (status != null && status.getShowNotificationPermission()) {
            getView().navigateWithExtras(FragmentType.NOTIFICATION_PERMISSION_RATIONALE_FRAGMENT);
        } else if (status != null && status.getShowOnboardingConsents()) {
            getView().navigateWithExtras(FragmentType.ONBOARDING_CONSENT_PROMPT_FRAGMENT);
        } else if (status != null && status.isDataUsageConsentMissing()) {
            getView().navigateWithExtras(FragmentType.DATA_USAGE_ONBOARDING_FRAGMENT);
        } else if (status != null && status.isAgreementUpgradeNeeded()) {
            getView().navigateWithExtras(FragmentType.UPGRADE_AGREEMENT_FRAGMENT);
        } else if (status != null && status.getShowObderixAgreement()) {
            getView().navigateWithExtras(FragmentType.LEGAL_OBDERIX_AGREEMENT_FRAGMENT);
        } else if (status != null && status.getWhatsNewPages() != null) {
            // What's-new and, further down, the onboarding offer pass their payload through
            // showNavigation, as the greeting does.
            getView().showNavigation(FragmentType.WHATS_NEW_FRAGMENT, status.getWhatsNewPages());
        } else if (status != null && status.getShowKyc() && status.getKycStatus() != null) {
            // The KYC step needs both the flag and a non-null status; with the flag set but no
            // status it is skipped and the checks go on.
            getView().navigateWithExtras(FragmentType.RECOMMENDATION_FRAGMENT, TuplesKt.to("recommendation", status.getKycStatus()));
        } else if (status != null && status.isDecommissionedSigningMethodInUse()) {
            getView().navigateWithExtras(FragmentType.SIGNING_METHOD_GUIDANCE_FRAGMENT);
        } else if (status != null && status.getOnboardingOffer() != null) {
            getView().showNavigation(FragmentType.CUSTOMER_CONSENT_INFO_FRAGMENT, status.getOnboardingOffer());
        } else if (status != null && status.getShowBankIdMigration()) {
            getView().navigateWithExtras(FragmentType.BANKID_MIGRATION_FRAGMENT);
        } else if (status != null && status.getShouldShowContactInfoUpdate()) {
            getView().navigateWithExtras(FragmentType.CONTACT_INFO_UPDATE_FRAGMENT);
        } else if (status != null && status.getShouldShowBappMigration()) {
            getView().navigateWithExtras(FragmentType.BAPP_MIGRATION_FRAGMENT);
        } else {
            // Reached when state is null or none of the earlier checks matched.
            getView().closeScreen();
        }
    }
}
