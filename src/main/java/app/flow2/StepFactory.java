/*
 * Factory building an S8.w_2 from a resource string provider alone.
 */
package app.flow2;

import app.ui6.ResourceStringProvider;

public interface StepFactory {
    S8.w_2 create(ResourceStringProvider resourceStringProvider);
}
