package app.flow4;

import app.serialization4.Insurances;
import d9.f_2;

/**
 * Implementations can be reset and asked to build a cached request result.
 */
public interface FlowStep {
    void reset();

    f_2<Insurances> createResult(boolean replica);
}
