package app.consent7;

import N8.s_2;

import S8.w_2;

import cache.CachedValue;

import consent3.Acceptance;

public interface FeatureDataSource {
    w_2 getPrimary();

    /**
     * Single lookup by id returns a cached value, unlike the other getters.
     */
    CachedValue getItem(String id);

    w_2 getSecondary();

    w_2 getTertiary();

    s_2 fetch(String id, Acceptance acceptance);
}
