package homescreen

import androidx.fragment.app.FragmentActivity
import fragments.NavigableFragment

/**
 * Search action that opens savings guidance through the provider's savings launcher.
 */
internal class ShowGuidanceAction(private val provider: ProductWidgetProvider) : Function4<FragmentActivity, NavigableFragment, G8.a_2, Boolean, Unit> {

    override fun invoke(
        activity: FragmentActivity,
        fragment: NavigableFragment,
        disposable: G8.a_2,
        firstStartOrRecreate: Boolean,
    ) {
        // The navigation is built and shown at once; only the activity argument is used.
        provider.savingsLauncher.navigate(activity)
            .show()
    }
}
