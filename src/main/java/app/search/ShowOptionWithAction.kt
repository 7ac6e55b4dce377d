package app.search

import androidx.fragment.app.FragmentActivity
import app.owner.HostFragment
import rx.DisposableContainer

/**
 * Dialog option whose action gets the host activity, fragment and disposables; trackingLabel names
 * it.
 */
internal data class ShowOptionWithAction(
    val action: (
        activity: FragmentActivity,
        fragment: HostFragment,
        disposables: DisposableContainer,
        navigated: Boolean
    ) -> Unit,
    val trackingLabel: String
) : DialogOption
