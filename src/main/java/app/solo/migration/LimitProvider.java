/*
 * Supplies the limit check as the F8.a_2 that checkLimit returns.
 */
package app.solo.migration;

public interface LimitProvider {
  F8.a_2 checkLimit();
}
