/*
 * Implementers supply the P8.s_2 value that observeSession returns.
 */
package app.solo.migration;

public interface SessionProvider {
  P8.s_2 observeSession();
}
