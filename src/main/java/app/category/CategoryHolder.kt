package app.category

/**
 * Holds a single DataProcessor and has no other state or behaviour.
 */
class CategoryHolder(val category: DataProcessor) {
}
