/*
 * Supplies the authorisation step as the F8.a_2 that authorise returns.
 */
package app.solo.migration;

public interface AuthorisationProvider {
  F8.a_2 authorise();
}
