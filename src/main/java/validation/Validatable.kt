package validation

/** A model that checks its own required fields: the app's [app.validation.Validatable]. */
typealias Validatable = app.validation.Validatable

/** The same contract under the name that the trusted-apps models use. */
typealias Validateable = app.validation.Validatable

/** A model whose [perform] checks its required fields: the app's [app.callbacks4.ActionCallback]. */
typealias ActionCallback = app.callbacks4.ActionCallback
