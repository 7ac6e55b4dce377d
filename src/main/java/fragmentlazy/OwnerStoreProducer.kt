package fragmentlazy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The view-model store of [fragment]'s activity (kind 1), or of the fragment itself. */
class OwnerStoreProducer(private val kind: Int, private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        if (kind == 1) fragment.requireActivity().viewModelStore else fragment.viewModelStore
}
