/*
 * Contract that returns a CategoryRepository; getStatus does not use the type parameter T.
 */
package app.providers;

import category.CategoryRepository;

public interface StatusProvider<T> {
    CategoryRepository getStatus();
}
