package app.flow4;

import cache.CachedValue;

/**
 * Implementations can be reset and asked to build a CachedValue result.
 */
public interface FlowStep {
    void reset();

    CachedValue createResult(boolean replica);
}
