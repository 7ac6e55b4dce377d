/*
 * A dialog option that pairs a tracking label with a callback taking the activity, the fragment, a
 * disposable container and a navigated flag.
 */
package app.search

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.DisposableContainer
internal data class ShowOptionWithAction(
    val action: (
        activity: FragmentActivity,
        fragment: Fragment,
        disposables: DisposableContainer,
        navigated: Boolean
    ) -> Unit,
    val trackingLabel: String
) : DialogOption
