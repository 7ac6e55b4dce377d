/*
 * Factory building an F8.n_2 from a resource string provider alone.
 */
package app.flow2;

import app.ui6.ResourceStringProvider;

public interface ScreenFactory {
    F8.n_2 create(ResourceStringProvider resourceStringProvider);
}
