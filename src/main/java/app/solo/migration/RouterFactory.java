/*
 * Declares a single invoke call that takes no arguments and returns nothing.
 */
package app.solo.migration;

public interface RouterFactory {
  void invoke();
}
