/*
 * A data contract for removing a category by id, reporting completion or error through a
 * Completable.
 */
package data.repo;

import io.reactivex.rxjava3.core.Completable;

public interface CategoryRepository {
    Completable deleteCategory(String categoryId);
}
