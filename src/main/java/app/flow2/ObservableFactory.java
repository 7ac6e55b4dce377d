/*
 * Factory turning an I8.h_2 and a resource string provider into a j9.i0_2.
 */
package app.flow2;

import app.ui6.ResourceStringProvider;

public interface ObservableFactory {
    j9.i0_2 create(I8.h_2 condition, ResourceStringProvider resourceStringProvider);
}
