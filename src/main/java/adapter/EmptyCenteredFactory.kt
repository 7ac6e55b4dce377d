/*
 * Empty-state binder in which the base first sets the label and the background. It then centres
 * the content and makes the view fill its parent in both directions.
 */
package adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.cydalia.ncc.NccEmpty

class EmptyCenteredFactory : EmptyStateFactory() {

    override fun createView(context: Context): NccEmpty {
        return NccEmpty(context)
    }

    override fun bind(item: Int) {
        super.bind(item)
        val empty = itemView as NccEmpty
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        empty.gravity = Gravity.CENTER
        empty.layoutParams = layoutParams
    }
}
