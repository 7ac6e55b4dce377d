/*
 * Maps SectionType ordinals to switch labels: SUBSCRIPTIONS gets 1 and every other constant gets
 * 0. NoSuchFieldError is swallowed, so a missing constant leaves its entry at 0.
 */
package app.subscription.switchmap;

import subscriptions.SectionType;

public final class SubscriptionSwitchMap {
  public static final int[] $SwitchMap$subscriptions$SectionType;

  static {
    int[] map = new int[SectionType.values().length];
    try {
      map[SectionType.SUBSCRIPTIONS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$subscriptions$SectionType = map;
  }
}
