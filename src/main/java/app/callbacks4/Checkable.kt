package app.callbacks4

/**
 * A model that checks itself in perform(): the same single no-argument action as [ActionCallback].
 */
typealias Checkable = ActionCallback
