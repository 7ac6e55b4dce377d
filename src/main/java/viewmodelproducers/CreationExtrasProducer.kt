package viewmodelproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of [fragment]'s activity (kind 0), or of the fragment itself. */
class CreationExtrasProducer(private val kind: Int, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        if (kind == 0) fragment.requireActivity().defaultViewModelCreationExtras else fragment.defaultViewModelCreationExtras
}
