/*
 * Looks up the navigation coordinator and content frame by id. A missing view throws rather than
 * returning null.
 */
package app.ui.util

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import faq.model.common.uitoolkit.R

fun FragmentActivity.getNavigationCoordinator(): View =
    findViewById(R.id.navigation_coordinator)

fun FragmentActivity.getNavigationContentFrame(): FrameLayout =
    findViewById(R.id.navigation_content_frame)
