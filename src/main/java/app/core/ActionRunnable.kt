/*
 * Wraps one deferred action as a Runnable: the integer kind picks a branch in run, and the untyped
 * payload is cast to the type that branch expects.
 */
package app.core

import androidx.fragment.app.strictmode.Violation as ViolationException
import beneficiary.BeneficiaryDetailPresenter
import storage.Clearable as ClearableCallback

/**
 * Runs one of several small actions chosen by [kind] on [payload].
 */
public class ActionRunnable(
    private val kind: Int,
    private val payload: Any?
) : Runnable {
    /**
     * Builds the kind-1 runnable, so run rethrows the given violation; the string argument is not
     * stored.
     */
    public constructor(str: String, violation: ViolationException) : this(1, violation)

    override fun run() {
        when (kind) {
            0 -> {
                (payload as ClearableCallback).clear()
            }
            1 -> {
                throw payload as ViolationException
            }
            else -> {
                // Every kind other than 0 or 1 lands here, so a mismatched payload fails with
                // ClassCastException.
                val p = payload as BeneficiaryDetailPresenter
                p.view().openEditScreen(p.beneficiary)
            }
        }
    }
}
