package bundles

import android.os.Bundle
import androidx.annotation.DrawableRes

/**
 * Arguments of the icon dialogs (NccFullScreenIconDialog and its other names): the icon under
 * [iconKey] and the text under [textKey].
 */
object DialogBundles {

    @JvmStatic
    fun create(iconKey: String, textKey: String, text: String?, @DrawableRes icon: Int): Bundle =
        Bundle().apply {
            putInt(iconKey, icon)
            putString(textKey, text)
        }
}
