/*
 * Supplies a Boolean marketing flag, wrapped in F8.n_2, through getMarketingFlag.
 */
package app.solo.migration;

public interface MarketingFlagProvider {
  F8.n_2<Boolean> getMarketingFlag();
}
