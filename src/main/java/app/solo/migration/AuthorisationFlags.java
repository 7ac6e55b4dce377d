package app.solo.migration;

public interface AuthorisationFlags {
  boolean shouldShowSigningMethodNotification();

  boolean shouldShowBiometricOnboarding();

  boolean shouldShowPersonalCodeOnboarding();

  /** Whether the personal code enrolment is to be offered: the personal code onboarding's answer. */
  default boolean shouldShowEnrolment() {
    return shouldShowPersonalCodeOnboarding();
  }
}
