/*
 * Supplies the profile step as the F8.a_2 that openProfile returns.
 */
package app.solo.migration;

public interface ProfileProvider {
  F8.a_2 openProfile();
}
