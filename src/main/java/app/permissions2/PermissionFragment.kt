package app.permissions2

import app.coroutine.Deferred3
import app.owner.BackStackTransaction
import app.owner.BaseFragment
import app.reactive.ResultSubject
import app.storage.AppUtils

class PermissionFragment : BaseFragment() {

    @JvmField
    val permissionResult: ResultSubject<Boolean> = ResultSubject()
    @JvmField
    val tracker: Deferred3 = AppUtils.createEmptyState()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request code used by PermissionRequester is handled; other codes leave the
        // fragment attached.
        if (8551 == requestCode) {
            // Granted only when no result came back as denied (-1)
            val granted = grantResults.isNotEmpty() && grantResults.none { it == -1 }
            // An empty grantResults means the request was cancelled, so it counts as denied.
            permissionResult.emit(granted)
            permissionResult.complete()
            tracker.complete(granted)
            // The fragment removes itself once the result has been delivered.
            val transaction = BackStackTransaction(requireFragmentManager())
            transaction.remove(this)
            transaction.commit(true, true)
        }
    }
}
