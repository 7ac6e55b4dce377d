/*
 * View contract for navigating to a route with Bundle or key-value extras, and closing the screen.
 */
package app.callbacks5

import android.os.Bundle
import base.BaseView
import app.ui6.FragmentType

interface NavigationCallbacks : BaseView {

    fun showNavigation(route: FragmentType, data: Bundle?)

    fun navigateWithExtras(route: FragmentType, vararg extras: Pair<String, Any?>)

    fun closeScreen()

}
