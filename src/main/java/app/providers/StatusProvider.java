package app.providers;

import categories.CategoryRepository;

/**
 * Source of the CategoryRepository that callers read their status from.
 */
public interface StatusProvider<T> {
    CategoryRepository getStatus();
}
