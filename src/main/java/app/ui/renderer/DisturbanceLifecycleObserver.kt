/*
 * Clears a screen's banners when the observed lifecycle ends. On destroy it empties and hides the
 * container and asks the shared DisturbanceStore to clear the entries for its screen path.
 * DisturbanceBanners.showDisturbances registers a new observer on the fragment's view lifecycle
 * each time it shows messages.
 */
package app.ui.renderer

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class DisturbanceLifecycleObserver(
    private val banners: DisturbanceBanners,
    private val container: LinearLayout?,
    private val screenPath: String
) : DefaultLifecycleObserver {
    

    override fun onDestroy(owner: LifecycleOwner) {
        val layout: LinearLayout? = container
        if (layout != null) {
            layout.removeAllViews()
            layout.visibility = View.GONE
        }

        // Skipped when the store was never resolved, so nothing is fetched from Koin only to be
        // cleared.
        if (banners.disturbancesLazy.isInitialized())
            banners.disturbancesLazy.value.clear(screenPath)
    }
}
