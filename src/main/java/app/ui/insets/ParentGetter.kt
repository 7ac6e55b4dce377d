/*
 * Function object mapping a ViewParent one level up, to its parent.
 */
package app.ui.insets

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(viewParent: ViewParent): ViewParent? {
        return viewParent.parent
    }
}
