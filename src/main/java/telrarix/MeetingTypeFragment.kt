/*
 * Offers a choice between an online meeting and a branch meeting and passes the tapped option to
 * `MeetingTypePresenter`. On view creation it hands its required arguments to the presenter. It
 * then reads the `AccessPermissions` constraints to set the title, decide which options are
 * visible and pick the heading texts. Finally it applies any `MeetingType` stored in the
 * arguments. `dismissTypeDialog` and `showTopicPicker` are the two ways to move on; both replace
 * this screen after clearing the back stack. All view setters go through `bindingNotNull`, so they
 * work only while the view exists.
 */
package telrarix

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.analytics2.ScreenInfo
import app.fragment.BaseMvpFragment
import app.meeting.booking2.MeetingTypePresenter
import app.meeting.booking2.MeetingTypePresenter.MeetingType
import app.meeting.booking2.getTelraRixType
import app.model2.AccessPermissions
import app.ui6.DebouncedClickListener
import databinding.MeetingTypeBinding
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.clearBackStackAndReplace
import faq.model.common.uitoolkit.findFragment
import org.koin.android.ext.android.get

class MeetingTypeFragment : BaseMvpFragment<MeetingTypeView, MeetingTypePresenter>(), MeetingTypeView,
    ScreenInfo {

    /**
     * Resolved from Koin when the fragment is constructed. Its brand and market IDs choose the
     * heading texts in `updateTypeTexts`.
     */
    val config: AppVariant = get()
    private var binding: MeetingTypeBinding? = null
    /**
     * Throws `IllegalArgumentException` before `onCreateView` or after `onDestroyView`.
     */
    private val bindingNotNull get() = requireNotNull(binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingNotNull.apply {
            // Each option row forwards its tap to the matching presenter method, wrapped in
            // `DebouncedClickListener`.
            onlineMeetingType.setOnClickListener(DebouncedClickListener { presenter.newOnlineMeeting() })
            physicalMeetingType.setOnClickListener(DebouncedClickListener { presenter.newBranchMeeting() })
        }
        appBarViewModel.apply {
            showActionsSecondary()
            setSubtitle(getString(R.string.BookMeeting_Title))
            showCloseButton()
        }
        val typePresenter = presenter
        val bundle = requireArguments()
        // `requireArguments` throws `IllegalStateException` when the fragment was created without
        // arguments. The presenter receives the bundle before any meeting type is applied.
        typePresenter.arguments = bundle
        // The constraints decide which meeting types are offered
        BundleCompat.getParcelable(bundle, "extraMeetingConstraints", AccessPermissions::class.java)?.also { permission ->
            if (permission.onlineAllowed && permission.physicalAllowed) {
                // Both types allowed gives UNDEFINED and the general title; one type allowed gives
                // that type's title. When neither is allowed, the title is left alone and both
                // rows are hidden. Without the parcelable, this whole block is skipped and the
                // layout defaults stay.
                typePresenter.view.setMeetingType(MeetingType.UNDEFINED)
            } else if (permission.onlineAllowed) {
                typePresenter.view.setMeetingType(MeetingType.ONLINE)
            } else if (permission.physicalAllowed) {
                typePresenter.view.setMeetingType(MeetingType.BRANCH)
            }
            typePresenter.view.setOnlineMeetingVisible(permission.onlineAllowed)
            typePresenter.view.setPhysicalMeetingVisible(permission.physicalAllowed)
            // The heading texts depend only on whether branch meetings are allowed.
            typePresenter.view.updateTypeTexts(permission.physicalAllowed)
        }
        // On older APIs the `as?` cast turns a missing or wrongly typed value into null. In that
        // case the presenter's `meetingType` is left unchanged.
        val type: MeetingType? = if (Build.VERSION.SDK_INT >= 33) bundle.getTelraRixType() else bundle.getSerializable("extraTelraRixType") as? MeetingType
        type?.also { typePresenter.meetingType = it }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. While it is active, back closes the whole activity instead of popping this
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) { requireActivity().finish() }
    }

    override fun createPresenter(): MeetingTypePresenter = MeetingTypePresenter(0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return MeetingTypeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Releases the view binding; after this, every setter that uses `bindingNotNull` throws.
        binding = null
        super.onDestroyView()
    }

    override fun dismissTypeDialog() {
        val manager = parentFragmentManager
        // The replace happens only when the booking form is already in the manager. Otherwise
        // nothing happens.
        val fragment: Fragment? = findFragment(manager, TelraRixFragment::class.java)
        // Looks in the parent manager for an existing `TelraRixFragment`. If there is none,
        // nothing happens and this screen stays.
        if (fragment != null) {
            clearBackStackAndReplace(manager, fragment)
        }
    }

    override fun showTopicPicker(bundle: Bundle) {
        val manager = parentFragmentManager
        // The booking form (topic, branch, adviser, date and time), opened with the chosen type.
        val fragment: Fragment = TelraRixFragment()
        fragment.arguments = bundle
        // Each call creates a new instance whose arguments are the given bundle itself.
        clearBackStackAndReplace(manager, fragment)
    }

    override fun setMeetingType(meetingType: MeetingType) {
        // UNDEFINED, or any other value, falls back to the general booking title.
        appBarViewModel.setSubtitleIds(when (meetingType) {
            MeetingType.ONLINE -> R.string.BookMeeting_OnlineMeeting_Title
            MeetingType.BRANCH -> R.string.BookMeeting_BranchMeeting_Title
            else -> R.string.BookMeeting_Title
        }, 0)
    }

    override fun setPhysicalMeetingVisible(show: Boolean) {
        bindingNotNull.physicalMeetingType.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setOnlineMeetingVisible(show: Boolean) {
        bindingNotNull.onlineMeetingType.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateTypeTexts(isPhysicalAllowed: Boolean) {
        bindingNotNull.apply {
            meetingTypeHeading.apply {
                setText(when {
                    // Brand 3 in market 0 is checked first, so that configuration gets its own
                    // heading whatever `isPhysicalAllowed` is.
                    config.brandId == 3 && config.marketId == 0 -> R.string.BookMeeting_Heading_SE_HH
                    isPhysicalAllowed -> R.string.BookMeeting_Heading
                    else -> R.string.BookMeeting_OnlineMeeting_Heading
                })
                if (!isPhysicalAllowed) {
                    // The extra padding, with no bottom padding, is applied only in the
                    // online-only case; otherwise the layout's padding is kept.
                    val padding = this@MeetingTypeFragment.resources.getDimensionPixelOffset(com.cydalia.ncc.R.dimen.ncc_padding_large)
                    setPadding(padding, padding, padding, 0)
                }
            }
            // The info text depends on the brand and market check, not on `isPhysicalAllowed`.
            meetingTypeHeadingInfo.setText(
                if (config.brandId == 3 && config.marketId == 0) R.string.BookMeeting_InfoText_SE_HH else R.string.BookMeeting_Online_InfoText
            )
            // The sub-heading is shown only when both options can appear.
            meetingTypeSubHeading.visibility = if (isPhysicalAllowed) View.VISIBLE else View.GONE
            onlineMeetingType.apply {
                // With both types possible, the online row uses option wording; online-only uses
                // the standalone online title and subtitle.
                setPrimaryText(this@MeetingTypeFragment.getText(
                    if (isPhysicalAllowed) R.string.BookMeeting_OnlineMeetingOption_Title else R.string.BookMeeting_OnlineMeeting_Title
                ))
                setSecondaryText(this@MeetingTypeFragment.getText(
                    if (isPhysicalAllowed) R.string.BookMeeting_VideoMeetingOption_Detail else R.string.BookMeeting_OnlineMeeting_SubTitle
                ))
            }
        }
    }

    override fun getText2(): CharSequence? = null
    /**
     * Screen path reported through `ScreenInfo`.
     */
    override fun getCategory(): String = "/assistant/book-meetings/type"
    override fun getUrl(): String? = null
}
