package app.bridge

import android.content.Context
import app.ui6.ResourceStringProvider

/**
 * The strings of [context]'s resources for the dispute screens' view models, which also read the
 * context itself and its package name.
 */
class StringProvider(val context: Context) : ResourceStringProvider(context.resources) {

    /** The package whose resources are searched by name. */
    val packageName: String
        get() = context.packageName
}
