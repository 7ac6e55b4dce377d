/*
 * Base for item binders: itemView must be set before initViews or bind runs.
 */
package adapter

import android.view.View

abstract class ViewHolderBase<T> {
    abstract fun initViews()
    abstract fun bind(item: T)

    lateinit var itemView: View
}
