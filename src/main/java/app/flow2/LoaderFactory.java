package app.flow2;

import app.ui6.ResourceStringProvider;

/**
 * Builds a k9.l_2 from the resource string provider alone.
 */
public interface LoaderFactory {
    k9.l_2 create(ResourceStringProvider resourceStringProvider);
}
