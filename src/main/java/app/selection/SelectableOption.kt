package app.selection

/**
 * An option of a pick list. The option the user picks is handed as it is to the list's selection
 * callback (DeferredAction0 kind 4); the list's option types implement it.
 */
interface SelectableOption
