package app.swish;

import F8.n_2;

/**
 * Single-method source of the Swish availability answer; each implementation decides how it is obtained.
 */
public interface ModelProvider {
    n_2<Boolean> getModel();
}
