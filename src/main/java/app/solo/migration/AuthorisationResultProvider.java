/*
 * Exposes the AuthorisationResult, wrapped in F8.f_2, through getAuthorisationResult.
 */
package app.solo.migration;

public interface AuthorisationResultProvider {
  F8.f_2<AuthorisationResult> getAuthorisationResult();
}
