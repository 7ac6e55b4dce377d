package app.owner

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment

/**
 * A fragment transaction on [mManager] that may be committed more than once: after each commit
 * the next operations go into a fresh androidx transaction.
 */
class FragmentTransaction(val mManager: FragmentManager) {

    private var transaction = mManager.beginTransaction()

    /**
     * Lets the manager reorder and merge the operations of this transaction; applied to every
     * androidx transaction begun from now on.
     */
    var mReorderingAllowed: Boolean = false
        set(value) {
            field = value
            transaction.setReorderingAllowed(value)
        }

    fun add(containerViewId: Int, fragment: Fragment): FragmentTransaction = apply {
        transaction.add(containerViewId, fragment)
    }

    fun remove(fragment: Fragment): FragmentTransaction = apply {
        transaction.remove(fragment)
    }

    /**
     * Queues an operation by its androidx op code: 1 add, 2 replace, 3 remove, 4 hide, 5 show,
     * 6 detach, 7 attach. A container id of 0 adds the fragment without a view.
     */
    fun addOperation(containerViewId: Int, fragment: Fragment, tag: String?, opcmd: Int): FragmentTransaction = apply {
        when (opcmd) {
            1 -> if (containerViewId == 0) transaction.add(fragment, tag) else transaction.add(containerViewId, fragment, tag)
            2 -> transaction.replace(containerViewId, fragment, tag)
            3 -> transaction.remove(fragment)
            4 -> transaction.hide(fragment)
            5 -> transaction.show(fragment)
            6 -> transaction.detach(fragment)
            7 -> transaction.attach(fragment)
            else -> throw IllegalArgumentException("Unknown op $opcmd")
        }
    }

    fun commit(): Int = commit(allowStateLoss = false, now = false)

    /**
     * Commits the queued operations, [now] synchronously; with [allowStateLoss] also after the
     * manager saved its state. Returns the back stack id, or -1 for a synchronous commit.
     */
    fun commit(allowStateLoss: Boolean, now: Boolean): Int {
        val current = transaction
        transaction = mManager.beginTransaction().setReorderingAllowed(mReorderingAllowed)
        return when {
            now && allowStateLoss -> { current.commitNowAllowingStateLoss(); -1 }
            now -> { current.commitNow(); -1 }
            allowStateLoss -> current.commitAllowingStateLoss()
            else -> current.commit()
        }
    }

    fun commitNow() {
        commit(allowStateLoss = false, now = true)
    }
}
