package app.quickactions4

import android.os.Bundle
import app.fintech.bridge.SessionToken
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import faq.model.common.uitoolkit.addFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.cytezo.view.CytezoFragment

internal class AddDisposableReference(
    private val disposables: CompositeDisposable,
) : (Disposable) -> Boolean {
    /**
     * Returns false when the composite has already been disposed.
     */
    override fun invoke(disposable: Disposable) = disposables.add(disposable)
}


/**
 * Opens the given page in a new CytezoFragment through the insights fragment's parent manager.
 */
internal class NavigationReference(
    private val fragment: InsightsFragment,
) : (SessionToken) -> Unit {
    override fun invoke(page: SessionToken) {
        fragment.parentFragmentManager.addFragment(
            CytezoFragment().apply {
                // putSerializable requires SessionToken to be Serializable, and the "page" key has to
                // match what the receiving fragment reads.
                arguments = Bundle().apply { putSerializable("page", page) }
            },
        )
    }
}
