/*
 * Builds the activity-scoped AppBarViewModel on first read of appBarViewModelLazy, from the host
 * activity's store and default creation extras. LazyThreadSafetyMode.NONE gives no locking, so
 * reads should stay on one thread. The first read must come after attach, because requireActivity
 * throws otherwise.
 */
package app.payment4

import B0.q0_2
import app.appbar.AppBarViewModel
import androidx.fragment.app.Fragment

/**
 * Base fragment for payment screens; gives access to the activity-scoped [AppBarViewModel].
 */
@Deprecated(message = "Convert the using class to kotlin")
abstract class PaymentBaseFragment : Fragment() {
    @JvmField
    val appBarViewModelLazy: Lazy<AppBarViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        val viewModelStore = activity.viewModelStore
        val creationExtras = activity.defaultViewModelCreationExtras
        val scope = q0_2.b(this)
        Fr.b_2.a(AppBarViewModel::class, viewModelStore, creationExtras, null, scope, null) as AppBarViewModel
    }
}
