/*
 * Base for binders whose subclasses build their item view in code through createView.
 */
package adapter

import android.content.Context
import android.view.View

abstract class CreatingViewHolder<T> : ViewHolderBase<T>() {
    abstract fun createView(context: Context): View
    override fun initViews() {
    }
}
