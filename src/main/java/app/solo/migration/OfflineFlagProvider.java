package app.solo.migration;

public interface OfflineFlagProvider {
  F8.n_2<Boolean> isAvailable();

  /** The onboarding step's check (OnboardingCallable): whether the offer is still to be shown. */
  default F8.n_2<Boolean> onboard() {
    return isAvailable();
  }
}
