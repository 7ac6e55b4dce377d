/*
 * Shows a personal advisor's details screen for the advisor passed in the fragment arguments:
 * name, optional role title and description, avatar and contact actions. The fragment builds a
 * HomeScreenPresenter from the Koin scope. Once the view exists, it subscribes through that
 * presenter's tracker to support status and, for typeCode 0, to meeting permissions, keeping both
 * subscriptions in the presenter's disposables. The AdvisorDetailsView methods reveal and wire
 * each action button, and onViewCreated calls some of them through presenter.view. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package app.cydalia.internal

import app.analytics2.ScreenInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bundles.BundleReader
import meeting.CardActionHandler
import app.clipboard.ClipboardHelper
import com.cydalia.ncc.NccRichButton
import app.finance.ui.DispatchingCallback as ContactOptionsConsumer
import databinding.AdvisorDetailsBinding
import com.squareup.picasso.Picasso
import inject.injectLazy
import inject.resolveDefault
import koinscope.getKoinScope
import app.model2.AccessPermissions
import app.altetec.AnalyticsTracker
import app.chat2.MessageRepository
import mvp.Presenter
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import nb.common.networking.picasso.AuthenticatingPicasso
import faq.model.common.uitoolkit.R
import app.prebooking.PbaDetails
import app.prebooking.PreBookedMeetingAdvisor
import nb.features.support.R as SupportR
import app.dispatch2.ModeCallbackHandler
import androidx.activity.result.contract.ActivityResultContracts
import rxerrors.ErrorConsumer
import app.support.ErrorTraceLogger
import app.support.HomeScreenPresenter
import app.actions.SwitchClickListener
import app.navigation.ActionClickListener
import app.ui.listeners2.MultiTargetClickListener

class PersonalAdvisorDetailsFragment : BaseMvpFragment<AdvisorDetailsView, HomeScreenPresenter>(), AdvisorDetailsView, ScreenInfo {

    /**
     * Parsed from the arguments on every access; throws IllegalArgumentException with "Missing
     * argument" when the arguments or the parcelable under EXTRA_ADVISOR are absent.
     */
    val advisor: PreBookedMeetingAdvisor
        get() {
            val bundle = requireNotNull(arguments) { "Missing argument" }
            return requireNotNull(
                BundleReader.getParcelable(bundle, EXTRA_ADVISOR, PreBookedMeetingAdvisor::class.java)
            ) { "Missing argument" }
        }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, as the activity result API requires.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SupportActivityResultHandler(this, 0))
    /**
     * ScreenInfo values: no URL and no second text, only the fixed category path.
     */
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
    override fun getCategory(): String = "/customer-support/adviser-details"

    /**
     * Non-null only while the view exists; bindingNonNull throws outside that window.
     */
    private var binding: AdvisorDetailsBinding? = null
    private val bindingNonNull get() = requireNotNull(binding)

    /** The view the result snackbars are shown on: the screen's root view. */
    val snackbarContainer: View get() = bindingNonNull.root

    /**
     * Each dependency comes from the fragment's Koin scope; the Picasso instance is the
     * authenticating one, wrapped by injectLazy and read through value in loadAdvisorImage.
     */
    override fun createPresenter(): HomeScreenPresenter {
        val cardActionHandler = getKoinScope().get<CardActionHandler>()
        val messageRepository = getKoinScope().get<MessageRepository>()
        val variant = getKoinScope().get<AppVariant>()
        val analyticsTracker = getKoinScope().get<AnalyticsTracker>()
        val imageLoader = injectLazy(Picasso::class.java, AuthenticatingPicasso.qualifier())
        return HomeScreenPresenter(cardActionHandler, messageRepository, variant, analyticsTracker, imageLoader)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the returned root is what the framework places in the
        // container.
        val view = inflater.inflate(SupportR.layout.personal_advisor_details_fragment, container, false)
        binding = AdvisorDetailsBinding.bind(view)
        return bindingNonNull.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireAppBarViewModel().showBackButton()
        requireAppBarViewModel().setSubtitle(getString(R.string.MySupport_PersonalAdviser_Title))

        with(bindingNonNull) {
            advisorDetailsName.text = advisor.name

            // With no advisor type, neither the title nor the description is set or made visible
            // here.
            advisor.pba?.advisorType?.let { advisorType ->
                advisorDetailsTitle.text = getString(advisorType.labelRes)
                advisorDetailsTitle.visibility = View.VISIBLE
                // Segment 0 uses the retail descriptions, any other segment the corporate ones
                val descriptionId = if (resolveDefault(AppVariant::class.java).segmentCode == 0) {
                    when (advisorType) {
                        PbaDetails.AdvisorType.PRIVATE_BANKER -> R.string.MySupport_PersonalAdviser_PrivateBanker_RoleDescription
                        PbaDetails.AdvisorType.PREMIUM_WEALTH_ADVISER -> R.string.MySupport_PersonalAdviser_PremiumWealthAdviser_RoleDescription
                        PbaDetails.AdvisorType.PERSONAL_BANK_ADVISER -> R.string.MySupport_PersonalAdviser_PersonalBankAdviser_RoleDescription
                        PbaDetails.AdvisorType.DAILY_BANKER -> R.string.MySupport_PersonalAdviser_DailyBanker_RoleDescription
                    }
                } else {
                    when (advisorType) {
                        PbaDetails.AdvisorType.PRIVATE_BANKER -> R.string.MySupport_PersonalAdviser_PrivateBanker_Corp_RoleDescription
                        PbaDetails.AdvisorType.PREMIUM_WEALTH_ADVISER -> R.string.MySupport_PersonalAdviser_PremiumWealthAdviser_Corp_RoleDescription
                        PbaDetails.AdvisorType.PERSONAL_BANK_ADVISER -> R.string.MySupport_PersonalAdviser_BusinessBankAdviser_Corp_RoleDescription
                        PbaDetails.AdvisorType.DAILY_BANKER -> R.string.MySupport_PersonalAdviser_DailyBanker_Corp_RoleDescription
                    }
                }
                advisorDetailsDescription.text = getString(descriptionId)
                advisorDetailsDescription.visibility = View.VISIBLE
            }
        }

        val advisorPresenter = presenter as HomeScreenPresenter
        // Reads the advisor once here instead of re-parsing the arguments on each use below.
        val currentAdvisor = advisor
        val variant = advisorPresenter.variant
        val tracker = advisorPresenter.analyticsTracker
        // Meeting permissions are fetched only for typeCode 0 when isTelraRixAvailable is true;
        // errors go to ErrorConsumer.UNHANDLED.
        if (variant.typeCode() == 0 && tracker.isTelraRixAvailable()) {
            advisorPresenter.disposables.add(
                tracker.getPreBookedMeetingPermissions2().subscribe(ModeCallbackHandler(1, advisorPresenter), ErrorConsumer.UNHANDLED)
            )
        }
        // Support status is fetched for every variant, with errors passed to ErrorTraceLogger.
        advisorPresenter.disposables.add(
            tracker.getSupportStatus().subscribe(ContactOptionsConsumer(1, advisorPresenter), ErrorTraceLogger)
        )
        // The call action is only offered when the advisor has a phone number
        val phoneNumber = currentAdvisor.phoneNumber
        // Besides a non-empty phone number, the call action also requires typeCode 0.
        if (!phoneNumber.isNullOrEmpty() && variant.typeCode() == 0) {
            advisorPresenter.view.showCallAction()
        }
        // The avatar is requested through the presenter's view with the advisor's identifier.
        advisorPresenter.view.loadAdvisorImage(currentAdvisor.identifier)
    }

    override fun loadAdvisorImage(advisorId: String) {
        val advisorPresenter = presenter as HomeScreenPresenter
        // The pixel size from the dimension resource is passed to the avatar URL builder together
        // with the advisor id.
        val pictureSize = resources.getDimensionPixelSize(SupportR.dimen.personal_advisor_details_picture_size)
        val imageView = bindingNonNull.advisorDetailsImage
        val request = advisorPresenter.imageLoader.value.load(
            advisorPresenter.cardActionHandler.getAdvisorAvatarUrl(pictureSize, advisorId)
        )
        // The support advisor icon shows until the image loads; no callback is given for success
        // or failure.
        request.placeholder(SupportR.drawable.support_advisor_icon)
        request.into(imageView, null)
    }

    override fun showCallAction() {
        bindingNonNull.also {
            // The first line reads the call label, a space and the advisor name.
            it.advisorDetailsCallButton.setFirstLineString("${getString(R.string.G_Call)} ${advisor.name}")
            it.advisorDetailsCallButton.setSecondLineText(SpannableString(getString(R.string.MySupport_PersonalAdviser_Call_Action_Description)).apply {
                // Bold everything from the first digit on
                val position = indexOfFirst { char -> char.isDigit() }
                // indexOfFirst gives -1 when there is no digit, leaving the text plain; for "Open
                // 8-16" the bold span covers "8-16".
                if (position >= 0) {
                    setSpan(StyleSpan(Typeface.BOLD), position, length, 0)
                }
            })
            it.advisorDetailsCallButton.setIcon(SupportR.drawable.call_icon)
            it.advisorDetailsCallButton.visibility = View.VISIBLE
            // The listener reads the fragment when the button is clicked, not when it is set up.
            it.advisorDetailsCallButton.setOnRichClickListener(ActionClickListener(1, this))
        }
    }

    override fun showMessageAction() {
        bindingNonNull.also {
            it.advisorDetailsMessageButton.setFirstLineString(getString(R.string.MySupport_PersonalAdviser_SendMessage_Action))
            it.advisorDetailsMessageButton.setIcon(SupportR.drawable.envelope_icon)
            // The button stays hidden until this method makes it visible, and only then gets its
            // click listener.
            it.advisorDetailsMessageButton.visibility = View.VISIBLE
            it.advisorDetailsMessageButton.setOnRichClickListener(MultiTargetClickListener(3, this))
        }
    }

    override fun showBookMeetingAction() {
        bindingNonNull.also {
            // Unlike the call button, the second line here is plain text with no span.
            it.advisorDetailsBookMeetingButton.setFirstLineString(getString(R.string.MySupport_BookMeeting_Widget_Title))
            val description = getString(R.string.MySupport_BookMeeting_Widget_Description_New)
            it.advisorDetailsBookMeetingButton.setSecondLineText(SpannableString(description))
            it.advisorDetailsBookMeetingButton.setIcon(SupportR.drawable.book_meeting_icon)
            it.advisorDetailsBookMeetingButton.visibility = View.VISIBLE
            it.advisorDetailsBookMeetingButton.setOnRichClickListener(SwitchClickListener(2, this))
        }
    }

    override fun sendEmail(address: String?, subject: String?) {
        // Resolved from the Koin scope on each call; address and subject are passed through
        // unchanged, null included.
        val clipboardHelper: ClipboardHelper = getKoinScope().get()
        clipboardHelper.openWriteMessageWithTopic(requireContext(), address, subject)
    }

    override fun requestMeetingPermissions(meetingPermissions: AccessPermissions) {
        // ActionHandler kind 1 launches the built intent through this fragment's launcher.
        val launchIntent = ActionHandler(1, this)
        // The tracker is taken from the Koin scope here, not from the presenter, and the last
        // argument is passed as null.
        getKoinScope().get<AnalyticsTracker>().openTelraRix(
            { intent -> launchIntent(intent) },
            requireContext(),
            meetingPermissions,
            null
        )
    }

    companion object {
        const val EXTRA_ADVISOR = "extra_advisor"
    }

    override fun onDestroyView() {
        // Cleared before super, so the fragment holds no views past onDestroyView; any later
        // bindingNonNull call throws.
        binding = null
        super.onDestroyView()
    }
}
