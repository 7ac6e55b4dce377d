package identity

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Click listener whose kind selects the action; target must be the type that kind casts to.
 */
class FragmentClickListener(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Close button: finishes the screen with RESULT_OK (-1), as its back press does.
            1 -> {
                val activity = (target as Fragment).requireActivity()
                activity.setResult(-1)
                activity.finish()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
