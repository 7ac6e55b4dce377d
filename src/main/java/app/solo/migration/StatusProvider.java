/*
 * Supplies a SoloMigrationGreetingResult, wrapped in F8.n_2, through getGreetingResult.
 */
package app.solo.migration;

public interface StatusProvider {
  F8.n_2<SoloMigrationGreetingResult> getGreetingResult();
}
