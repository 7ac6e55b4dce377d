/*
 * Implementers supply the S8.u_2 value that getNavigation returns.
 */
package app.solo.migration;

public interface NavigationProvider {
  S8.u_2 getNavigation();
}
