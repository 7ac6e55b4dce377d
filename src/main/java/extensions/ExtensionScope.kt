package extensions

/**
 * The receiver of an extension block; app.billing.DispatchLambda's last kind is such a block that
 * adds nothing.
 */
class ExtensionScope
