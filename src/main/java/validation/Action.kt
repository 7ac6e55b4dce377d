package validation

/** A model that checks its required fields in perform(): see [app.callbacks4.ActionCallback]. */
typealias Action = app.callbacks4.ActionCallback
