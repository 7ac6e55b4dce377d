package app.flow2;

import app.ui6.ResourceStringProvider;

/**
 * Builds a CallState from the resource string provider alone.
 */
public interface LoaderFactory {
    coroutine.frame.CallState create(ResourceStringProvider resourceStringProvider);
}
