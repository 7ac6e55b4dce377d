package app.results

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.ui.util.navigateBack
import nb.features.products_common.nickname.ui.NicknameFragment

/**
 * Answers a dialog's fragment result for [target], by [kind]:
 * 15 = the nickname screen's "discard changes?" dialog: a confirmed dialog ("dialog_ok") leaves
 * the screen without saving; any other result keeps the user on it.
 */
class FragmentResultHandler(val kind: Int, val target: Any) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            15 -> {
                if (result.getBoolean("dialog_ok")) {
                    navigateBack(target as NicknameFragment)
                }
            }
            else -> throw IllegalArgumentException("Unknown result kind $kind")
        }
    }
}
