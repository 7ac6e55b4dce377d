/*
 * Supplies a Boolean retry flag, wrapped in F8.n_2, through getRetryFlag.
 */
package app.solo.migration;

public interface RetryFlagProvider {
  F8.n_2<Boolean> getRetryFlag();
}
