/*
 * Window-insets handler that sets a view's padding to a base Padding plus the inset sizes, with
 * `kind` selecting which insets are read and which edges receive them.
 */
package accounts.listeners

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingApplier(private val kind: Int): (View, WindowInsetsCompat, Padding) -> Any {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Any {
        when(kind) {
            0 -> {
                val systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                // Only left and right grow here, while top and bottom keep the view's current
                // padding; for example, a base left of 16 with a 24 px cutout gives 40.
                view.setPadding(
                    padding.left + systemBars.left,
                    view.paddingTop,
                    padding.right + systemBars.right,
                    view.paddingBottom
                )

                return false
            }
            else -> {
                val systemBars =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
                // All four edges start from the base Padding; top uses only the base value, while
                // bottom gains the navigation bar and cutout height.
                view.setPadding(
                    padding.left + systemBars.left,
                    padding.top,
                    padding.right + systemBars.right,
                    padding.bottom + systemBars.bottom
                )
                return true
            }
        }

    }
}
