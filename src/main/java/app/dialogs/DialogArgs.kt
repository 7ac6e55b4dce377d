package app.dialogs

import android.os.Bundle
import app.bundles.BundleFactory

/** Arguments of the icon-and-text dialogs, under the name these callers use; see [BundleFactory]. */
object DialogArgs {

    /** The icon's drawable id under [iconKey] and the text under [textKey]. */
    @JvmStatic
    fun build(iconKey: String, textKey: String, text: String?, icon: Int): Bundle =
        BundleFactory.createBundle(iconKey, textKey, text, icon)
}
