/*
 * Supplies whether personalization is enabled, as an n_2 of Boolean.
 */
package app.personalization2;

import F8.n_2;

public interface PersonalizationFlagSource {
    n_2<Boolean> isPersonalizationEnabled();
}
