package S9

/** The action that does nothing, under the name its caller imports. */
typealias NoOpAction = app.cache.task.NoOpAction
