/*
 * Supplies a Boolean consent flag, wrapped in F8.n_2, through getConsentFlag.
 */
package app.solo.migration;

public interface ConsentFlagProvider {
  F8.n_2<Boolean> getConsentFlag();
}
