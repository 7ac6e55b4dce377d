/*
 * Factory building an S8.A_2 from a resource string provider alone.
 */
package app.flow2;

import app.ui6.ResourceStringProvider;

public interface PageFactory {
    S8.A_2 create(ResourceStringProvider resourceStringProvider);
}
