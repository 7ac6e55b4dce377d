package nb.common.networking.service

/**
 * A parsed response model that checks its own required fields in perform() (the models of the
 * tree implement [app.callbacks4.ActionCallback] for this); the converter of the Gson Retrofit
 * instances validates each one it parses.
 */
typealias SelfValidating = app.callbacks4.ActionCallback
