package widgets

import android.content.Context
import com.cydalia.ncc.NccDoubleTextItem

/** Builds list rows as [NccDoubleTextItem]s. */
object DoubleTextItemFactory {
    /**
     * Checks that [owner] (named [ownerName] in the error) is set, then builds a row in [context]
     * with the given [layoutType], with the icon on the right when [rightIcon].
     */
    @JvmStatic
    fun create(owner: Any?, ownerName: String, context: Context, layoutType: Int, rightIcon: Boolean): NccDoubleTextItem {
        requireNotNull(owner) { "Parameter specified as non-null is null: $ownerName" }
        return NccDoubleTextItem(context, layoutType, rightIcon)
    }
}
