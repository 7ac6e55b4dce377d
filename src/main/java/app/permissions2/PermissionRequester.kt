/*
 * Asks for runtime permissions through a helper PermissionFragment and returns that fragment's
 * result subject.
 */
package app.permissions2

import androidx.fragment.app.FragmentActivity
import app.owner.BackStackTransaction
import app.reactive.ResultSubject

object PermissionRequester {
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, vararg permissions: String): ResultSubject<Boolean> {
        val frag = PermissionFragment()
        val transaction = BackStackTransaction(activity.supportFragmentManager)
        transaction.addOperation(0, frag, "PERM_FRAG_TAG", 1)
        // commitNow attaches the fragment at once, so it can request permissions on the next line.
        transaction.commitNow()
        frag.requestPermissions(arrayOf(*permissions), 8551)
        return frag.permissionResult
    }
}
