package app.bundles

import android.os.Bundle

/**
 * Builds the arguments of the icon-and-text dialogs: the icon's drawable id under [iconKey] and
 * the text under [textKey].
 */
object BundleFactory {

    @JvmStatic
    fun createBundle(iconKey: String, textKey: String, text: String?, icon: Int): Bundle =
        Bundle().apply {
            putInt(iconKey, icon)
            putString(textKey, text)
        }

    /** The same bundle as [createBundle]. */
    @JvmStatic
    fun iconTextBundle(iconKey: String, textKey: String, text: String?, icon: Int): Bundle =
        createBundle(iconKey, textKey, text, icon)
}

/** The dialog-argument builders under the name some callers import. */
typealias Bundles = BundleFactory

/** [BundleFactory.createBundle] as a top-level function. */
fun createBundle(iconKey: String, textKey: String, text: String?, icon: Int): Bundle =
    BundleFactory.createBundle(iconKey, textKey, text, icon)
