package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources. */
object FontLoader {
    /** The typeface of the font resource [fontId]; throws Resources.NotFoundException for an unknown id. */
    @JvmStatic
    fun load(context: Context, fontId: Int): Typeface? = ResourcesCompat.getFont(context, fontId)
}
