/*
 * Contract for consent data: an acceptance and two consent groups as w_2 values, a cached item per
 * id, and a fetch by id and acceptance.
 */
package app.consent7;

import N8.s_2;

import S8.w_2;

import cache.CachedValue;

import consent3.Acceptance;
import consent3.ConsentGroup;
import consent3.ConsentItem;

public interface FeatureDataSource {
    w_2<Acceptance> getPrimary();

    CachedValue<ConsentItem> getItem(String id);

    w_2<ConsentGroup> getSecondary();

    w_2<ConsentGroup> getTertiary();

    s_2 fetch(String id, Acceptance acceptance);
}
