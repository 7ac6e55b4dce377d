package app.profile.listeners

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cydalia.ncc.NccTopHeaderContainer
import nb.features.profiletab.databinding.ProfileTabHeaderContainerOverlapBinding

/**
 * The profile tab's collapsing top header: the customer's name ([binding]'s subheading), an
 * optional body text and the agreement switch ([braveLixLayout], hidden until the customer has
 * several agreements).
 */
class ProfileHeaderContainer(context: Context) : NccTopHeaderContainer(context) {

    val binding: ProfileTabHeaderContainerOverlapBinding =
        ProfileTabHeaderContainerOverlapBinding.inflate(LayoutInflater.from(context), this, true)

    /** The agreement switch row. */
    val braveLixLayout: LinearLayout
        get() = binding.profileTabSwitchAgreementLayout

    init {
        collapsing = true
    }
}
