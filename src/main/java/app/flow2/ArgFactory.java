/*
 * Factory turning an I8.h_2 and a resource string provider into an S8.A_2.
 */
package app.flow2;

import app.ui6.ResourceStringProvider;

public interface ArgFactory {
    S8.A_2 create(I8.h_2 condition, ResourceStringProvider resourceStringProvider);
}
