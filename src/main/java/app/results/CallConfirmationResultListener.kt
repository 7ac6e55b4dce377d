package app.results

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.cards3.CardBlockFragment
import faq.model.common.uitoolkit.NbDialogFragment

/**
 * Answer of the call confirmation dialog of [CardBlockFragment]. Only the positive button places the
 * call, to the number of the last authenticated call (the default blocking number when there is
 * none). [kind] is the callback number the screen gives; this listener has one behaviour.
 */
class CallConfirmationResultListener(
    val kind: Int,
    val fragment: CardBlockFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean(NbDialogFragment.KEY_POSITIVE)) {
            fragment.showWarning(fragment.presenter.dialNumber)
        }
    }
}
