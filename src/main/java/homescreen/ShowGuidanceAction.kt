package homescreen

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
/**
 * Search action that opens savings guidance through the provider's savings launcher.
 */
internal class ShowGuidanceAction(private val provider: ProductWidgetProvider) : Function4<FragmentActivity, Fragment, G8.a_2, Boolean, Unit> {

    override fun invoke(
        activity: FragmentActivity,
        fragment: Fragment,
        disposable: G8.a_2,
        firstStartOrRecreate: Boolean,
    ) {
        // The savings screens open from the activity; the subscription is kept with the
        // caller's disposables, and a failure to open leaves the search as it is.
        disposable.add(
            provider.savingsLauncher.openSavings(activity)
                .onErrorComplete()
                .subscribe()
        )
    }
}
