package app.solo.migration;

import io.reactivex.rxjava3.core.Single;

public interface BiometricFlagProvider {
  Single<Boolean> observeDataUsageConsent();

  /** The onboarding step's check (OnboardingCallable): whether the data usage consents are all given. */
  default Single<Boolean> onboard() {
    return observeDataUsageConsent();
  }
}
