/*
 * Supplies a Boolean terms flag, wrapped in F8.n_2, through getTermsFlag.
 */
package app.solo.migration;

public interface TermsFlagProvider {
  F8.n_2<Boolean> getTermsFlag();
}
