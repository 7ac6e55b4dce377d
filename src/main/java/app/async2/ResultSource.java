/*
 * Declares one method, observe, that yields OnboardingServiceStatus values wrapped in n_2.
 */
package app.async2;

import F8.n_2;

import app.solo.migration.OnboardingServiceStatus;

public interface ResultSource {
  n_2<OnboardingServiceStatus> observe();
}
