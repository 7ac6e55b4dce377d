package data.repo;

import app.rx.core.CompletionSignal;

public interface CategoryRepository {
    /**
     * Completion of the signal marks the delete; no result value is returned.
     */
    CompletionSignal deleteCategory(String categoryId);
}
