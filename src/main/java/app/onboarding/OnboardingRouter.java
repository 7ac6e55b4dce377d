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

    public OnboardingServiceStatus state;

    /**
     * Only the first matching branch runs, so the branch order is the step priority; reordering
     * the checks changes which step a user sees first.
     */
    public final void route() {
        final OnboardingServiceStatus status = state;
        // A null state skips every step and closes the screen. The migration greeting outranks
        // every flag, and its bundle is passed through as the navigation argument.
        final Bundle migrationGreetingData = status == null ? null : status.soloMigrationGreetingData;
        if (migrationGreetingData != null) {
            getView().showNavigation(FragmentType.SOLO_MIGRATION_GREETING_FRAGMENT, migrationGreetingData);
        }
        else if (status != null && status.showBiometricEnrolment) {
            // Passes BIOMETRIC_IS_ONBOARDING as true, so the biometric setup screen receives the
            // onboarding flag.
            getView().navigateWithExtras(FragmentType.BIOMETRIC_SETUP_FRAGMENT, TuplesKt.to("BIOMETRIC_IS_ONBOARDING", Boolean.TRUE));
        } else if (status != null && status.showPersonalCodeEnrolment) {
            getView().navigateWithExtras(FragmentType.PERSONAL_CODE_OVERVIEW_FRAGMENT);
        } else if (status != null && status.showNotificationConsent) {
            getView().navigateWithExtras(FragmentType.NOTIFICATION_CONSENT_ONBOARDING_FRAGMENT);
        } else if (status != null && status.showNotificationPermission) {
            getView().navigateWithExtras(FragmentType.NOTIFICATION_PERMISSION_RATIONALE_FRAGMENT);
        } else if (status != null && status.showOnboardingConsents) {
            getView().navigateWithExtras(FragmentType.ONBOARDING_CONSENT_PROMPT_FRAGMENT);
        } else if (status != null && status.dataUsageConsentMissing) {
            getView().navigateWithExtras(FragmentType.DATA_USAGE_ONBOARDING_FRAGMENT);
        } else if (status != null && status.agreementUpgradeNeeded) {
            getView().navigateWithExtras(FragmentType.UPGRADE_AGREEMENT_FRAGMENT);
        } else if (status != null && status.showKontokiAgreement) {
            getView().navigateWithExtras(FragmentType.LEGAL_OBDERIX_AGREEMENT_FRAGMENT);
        } else if (status != null && status.whatsNewPages != null) {
            getView().showNavigation(FragmentType.WHATS_NEW_FRAGMENT, status.whatsNewPages);
        } else if (status != null && status.showKyc && status.kycStatus != null) {
            getView().navigateWithExtras(FragmentType.RECOMMENDATION_FRAGMENT, TuplesKt.to("recommendation", status.kycStatus));
        } else if (status != null && status.decommissionedSigningMethodInUse) {
            getView().navigateWithExtras(FragmentType.SIGNING_METHOD_GUIDANCE_FRAGMENT);
        } else if (status != null && status.onboardingOffer != null) {
            getView().showNavigation(FragmentType.CUSTOMER_CONSENT_INFO_FRAGMENT, status.onboardingOffer);
        } else if (status != null && status.showBankIdMigration) {
            getView().navigateWithExtras(FragmentType.BANKID_MIGRATION_FRAGMENT);
        } else if (status != null && status.shouldShowContactInfoUpdate) {
            getView().navigateWithExtras(FragmentType.CONTACT_INFO_UPDATE_FRAGMENT);
        } else if (status != null && status.shouldShowBappMigration) {
            getView().navigateWithExtras(FragmentType.BAPP_MIGRATION_FRAGMENT);
        } else {
            // Reached when state is null or when no flag or payload asks for a step.
            getView().closeScreen();
        }
    }
}
