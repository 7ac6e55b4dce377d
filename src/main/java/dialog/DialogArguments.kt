package dialog

import android.os.Bundle
import androidx.annotation.DrawableRes

/** The arguments of a confirmation dialog: [text] under [textKey] and the icon [icon] under [iconKey]. */
fun create(iconKey: String, textKey: String, text: String, @DrawableRes icon: Int): Bundle =
    Bundle().apply {
        putInt(iconKey, icon)
        putString(textKey, text)
    }
