package app.account

import android.content.Context
import com.cydalia.ncc.NccDoubleTextItem

/** Helpers left by inlined calls: double-text rows built in code, and string formatting. */
object RemoteConfigAdapter {

    /**
     * A double-text row of [layoutType] (one of NccDoubleTextItem's TYPE_ constants), with its
     * icon on the right when [rightIcon]; [checked] must not be null, [name] names it in the error.
     */
    @JvmStatic
    fun createDoubleTextItem(checked: Any?, name: String, context: Context, layoutType: Int, rightIcon: Boolean): NccDoubleTextItem {
        if (checked == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return NccDoubleTextItem(context, layoutType, rightIcon)
    }

    /** String.format of [template] with the first [count] of [args]; [tag] names the result. */
    @JvmStatic
    fun formatString(args: Array<Any?>, count: Int, template: String, tag: String): String =
        String.format(template, *args.copyOf(count))
}
