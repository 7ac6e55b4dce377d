package app.callbacks

/**
 * The list-item callbacks of the product list screens under the name DeferredActions uses; kind 7
 * marks a reordered product category on ProductListEditFragment's view model.
 */
typealias ListItemActions = app.bootstrap.CallbackDispatcher
