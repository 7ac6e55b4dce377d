package header

import androidx.fragment.app.Fragment
import app.ui.insets.ItemSequence
import com.cydalia.ncc.NccTopHeaderContainer
import faq.model.common.uitoolkit.NbUiToolkitActivity

/**
 * The top header of the fragment's activity: the first child of the collapsing toolbar content
 * when that child is an [NccTopHeaderContainer]; null otherwise, or outside an
 * [NbUiToolkitActivity].
 */
val Fragment.topHeaderContainer: NccTopHeaderContainer?
    get() = (activity as? NbUiToolkitActivity)
        ?.baseBinding
        ?.toolbarLayout
        ?.headerContainer
        ?.let { ItemSequence(it).firstOrNull() as? NccTopHeaderContainer }
