/*
 * Hosts a paged feedback form. onCreateView reads the form and its display options from the saved
 * state or the arguments, then binds the pager to a lazily built FeedbackPagerAdapter.
 * onSaveInstanceState writes the same keys back, so a recreated view resumes on the same page and
 * error state. Page moves come from the view callbacks and the back dispatcher, and sending goes
 * through a FeedbackPresenter built from Koin-scoped services. The fragment leaves by finishing
 * the activity with result 101 or 102, or by replacing itself with FeedbackConfirmationFragment.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di7

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.NccNotification
import com.cydalia.ncc.R as NccResources
import app.common.features.FeatureFlags
import feedbackbinding.FeedbackContainerBinding
import consentview.FeedbackCallbacks as FeedbackActions
import consentview.ConsentView as FeedbackView
import app.model.FeedbackForm
import app.model.Question as FeedbackQuestion
import app.model.PilotFeedbackVersions as PilotFeedbackConfig
import feedback.FeedbackPresenter
import app.request.RequestFactory as FeedbackService
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.text.Regex
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import nb.common.config.R as ConfigResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.feedback.FeedbackConfirmationFragment
import nb.features.feedback.FeedbackPagerAdapter
import nb.features.feedback.R as FeedbackResources
import nb.features.feedback.view.FeedbackPager
import app.session2.NetworkUtils
import org.koin.android.ext.android.getKoinScope
import app.session.SessionManager
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey as StoreKey
import app.user2.UserRepository
import app.ui.util.resolveResourceId
import app.ui.util.StringUtils
import app.appbar.appBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FeedbackFragment : BaseMvpFragment<FeedbackView, FeedbackPresenter>(), FeedbackView,
    FeedbackActions,
    ScreenInfo {
    /**
     * Set only in onCreateView from the "EXTRA_FEEDBACK_FORM" parcelable, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var feedbackForm: FeedbackForm
    /**
     * This and the next three resource ids fall back to -1 when their key is absent; here they are
     * only read and saved again.
     */
    var animationRes: Int = 0
    var iconRes: Int = 0
    var sendButtonTextRes: Int = 0
    var backButtonTextRes: Int = 0
    private var hasSkipOption: Boolean = false
    private var feedbackPosition: Int = 0
    /**
     * Passed with every submitFeedback call; it stays null when the argument is absent.
     */
    private var chatHandle: String? = null
    /**
     * Sent to the presenter and the adapter, and forwarded to the confirmation screen as
     * "AGENT_WAS_ROBOT".
     */
    private var isRobot: Boolean = false
    private var autoCloseFeedback: Boolean = false
    /**
     * Non-null only from a successful onCreateView until onDestroyView; every binding!! outside
     * that window throws NullPointerException.
     */
    var binding: FeedbackContainerBinding? = null
    /**
     * Captures binding!!.pager and feedbackForm on first access, so it must first be read after
     * both are set in onCreateView; once built, the same adapter is kept for the fragment's
     * lifetime.
     */
    private val feedbackAdapterLazy: Lazy<FeedbackPagerAdapter> = lazy { FeedbackPagerAdapter(binding!!.pager, feedbackForm, this) }

    /**
     * Resolved from the Koin scope once, on first access, under a lock.
     */
    val appConfigLazy: Lazy<AppVariant> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AppVariant>() }

    private val settingsLazy: Lazy<FeatureFlags> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<FeatureFlags>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar.clearActions()
        val textColor = requireContext().getColor(NccResources.color.ncc_dark_primary_text)
        val backgroundColor = requireContext().getColor(
            resolveResourceId(requireContext(),
                UiToolkitResources.attr.actionBarBg))
        appBar.setColors(textColor, backgroundColor)
        appBar.showCloseButton()
        appBar.setSubtitleIds(UiToolkitResources.string.G_Feedback_Title, 0)

        // Pilot builds are listed by version prefix in the stored pilot feedback configuration
        val pilotFeedbackJson = presenter.remoteConfigManager.getKey(StoreKey.PILOT_FEEDBACK)
        // Example: an appVersion of "v4.25.1-beta" is stripped to "4.25.1", which a listed prefix
        // of "4.25" matches.
        var isPilotVersion = false
        // Only a non-empty value is parsed, and malformed JSON is caught, so both cases leave the
        // build marked as non-pilot.
        if (pilotFeedbackJson.length > 0) {
            try {
                val pilotConfig = Gson().fromJson(pilotFeedbackJson, TypeToken.get(PilotFeedbackConfig::class.java))
                if (pilotConfig != null) {
                    val version = Regex("[^0-9.]").replace(presenter.appVersion, "")
                    // A missing list counts as no pilot versions, and null entries are skipped.
                    isPilotVersion = pilotConfig.getPilotFeedback().orEmpty().any { it != null && version.startsWith(it) }
                }
            } catch (e: com.google.gson.JsonSyntaxException) {
            }
        }
        presenter.isPilotVersion = isPilotVersion
        if (isPilotVersion) {
            // The notice reaches the user through showErrorMessage, which writes it into every
            // question that has no subtext yet.
            presenter.view.showErrorMessage(UiToolkitResources.string.Pilot_Inappfeedback_Info)
        }
    }

    override fun getText2(): CharSequence {
        return getString(UiToolkitResources.string.G_Feedback_Title)
    }

    override fun closeFeedback() = dismissFeedback()

    /**
     * Result code 101 separates this exit from the 102 that submitForm sets, so the caller can
     * tell them apart.
     */
    fun dismissFeedback() {
        requireActivity().setResult(101)
        requireActivity().finish()
    }

    /**
     * All dependencies come from the Koin scope; the last argument is the localized app name with
     * a fixed build string appended.
     */
    override fun createPresenter(): FeedbackPresenter {
        val appVariant = appConfigLazy.value
        val feedbackService = getKoinScope().get<FeedbackService>()
        val itemStore = getKoinScope().get<ItemStore>()
        val userRepository = getKoinScope().get<UserRepository>()
        val sessionManager = getKoinScope().get<SessionManager>()
        val appName = requireContext().getString(ConfigResources.string.app_name)
        return FeedbackPresenter(appVariant,
            feedbackService,
            itemStore,
            userRepository,
            sessionManager,
            appName + " 4.25.1.4003251")
    }

    override fun getCategory(): String? {
        return "/feedback"
    }

    override fun showLoading() {
        val notification = NccNotification(view, 0)
        notification.setErrorStyle()
        notification.setTitle(UiToolkitResources.string.G_ErrorTitle)
        notification.show()
    }

    /**
     * Fills only questions with a null or empty subtext, so existing subtexts are kept. Nothing
     * happens when the adapter has no questions. The call also builds the adapter if it is not
     * built yet.
     */
    override fun showErrorMessage(errorMessageResource: Int) {
        val adapter = feedbackAdapter
        val errorMessage = getString(errorMessageResource)
        val form = adapter.questions
        if (form != null) {
            for (question in form.questions) {
                if (question != null && question.subtext.isNullOrEmpty()) {
                    question.subtext = errorMessage
                }
            }
        }
    }

    internal val feedbackAdapter: FeedbackPagerAdapter
        get() = feedbackAdapterLazy.value

    /**
     * The state is set to LOADING first. When online, the form is sent with the final flag true.
     * When offline, the app bar is cleared and the error state is shown, and its retry button
     * sends the same request.
     */
    fun showFeedbackForm(feedbackForm: FeedbackForm) {
        binding!!.stateLayout.state = LceContainerLayout.ViewState.LOADING
        if (NetworkUtils.isConnected(requireContext())) {
            presenter.submitFeedback(feedbackForm, chatHandle, isRobot, true)
        }
        else {
            val presenter = appBar
            presenter.hideActions()
            presenter.setSubtitle("")
            presenter.showCloseButton()
            binding!!.stateLayout.state = LceContainerLayout.ViewState.ERROR
        }
    }

    /**
     * Skipped once state is saved, so no transaction runs after onSaveInstanceState. The positive
     * and chat flags are read from the adapter before this fragment's view is gone.
     */
    fun navigateToResult(didSubmit: Boolean) {
        if (!isStateSaved) {
            val fragmentManager = parentFragmentManager
            fragmentManager.beginTransaction()
                .remove(this).commitAllowingStateLoss()
            // Runs the removal at once, so this fragment is gone before the confirmation fragment
            // is added.
            fragmentManager.executePendingTransactions()
            val fragment = FeedbackConfirmationFragment()
            fragment.arguments = bundleOf(
                "FEEDBACK_IS_POSITIVE" to feedbackAdapter.positive,
                "FEEDBACK_SENT" to didSubmit,
                "FEEDBACK_IS_CHAT" to feedbackAdapter.chatFeedback,
                "AGENT_WAS_ROBOT" to isRobot,
                "EXTRA_AUTO_CLOSE_FEEDBACK" to autoCloseFeedback)
            fragmentManager.addFragmentAndCommit(fragment)
        }
    }

    /**
     * Reports that nothing was submitted; navigateBack passes true instead.
     */
    override fun showConsentsSaved() {
        navigateToResult(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle. While the callback is active, a back press pages
        // backward through onPreviousPage instead of taking the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onPreviousPage() }
    }

    override fun getUrl(): String? {
        return null
    }

    override fun showNextPage() = onNextPage()

    /**
     * Moves forward only while a later page exists. Example: with 3 pages, page 2 stays on 2.
     */
    fun onNextPage() {
        val pager = binding!!.pager
        val currentItem = pager.currentItem
        // Throws IllegalArgumentException if the pager has no adapter.
        val adapter = requireNotNull(pager.adapter)
        if (currentItem < adapter.count - 1) {
            pager.currentItem = pager.currentItem + 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(FeedbackResources.layout.feedback_container, container, false) as LceContainerLayout
        val errorView = ViewBindings.findChildViewById<NccError>(view, FeedbackResources.id.feedback_error)
        val loadingView = ViewBindings.findChildViewById<NccLoadingScreen>(view, FeedbackResources.id.feedback_loading)
        val pager = ViewBindings.findChildViewById<FeedbackPager>(view, FeedbackResources.id.pager)
        // Finds the first missing child in the order error, loading, pager, and names it in the
        // exception below. The view is bound only when all three exist.
        val id: Int = if (errorView == null) {
            FeedbackResources.id.feedback_error
        }
        else if (loadingView == null) {
            FeedbackResources.id.feedback_loading
        }
        else if (pager == null) {
            FeedbackResources.id.pager
        }
        else {
            // The inflated LceContainerLayout serves as both the root and the state layout.
            binding = FeedbackContainerBinding(view, view, errorView, pager)
            view.state = LceContainerLayout.ViewState.CONTENT

            // Saved state is preferred because onSaveInstanceState writes the same keys as the
            // arguments; the !! throws if neither source holds a form.
            val arg = savedInstanceState ?: requireArguments()
            this.feedbackForm = BundleCompat.getParcelable(arg, "EXTRA_FEEDBACK_FORM", FeedbackForm::class.java)!!
            this.animationRes = arg.getInt("EXTRA_ANIMATION_RSC", -1)
            this.iconRes = arg.getInt("EXTRA_ICON_RSC", -1)
            this.sendButtonTextRes = arg.getInt("EXTRA_SEND_BUTTON_TEXT_RSC", -1)
            this.backButtonTextRes = arg.getInt("EXTRA_BACK_BUTTON_TEXT_RSC", -1)
            this.hasSkipOption = arg.getBoolean("EXTRA_HAS_SKIP_OPTION", false)
            // The default is the current field, which is null on first creation.
            this.chatHandle = arg.getString("EXTRA_CHAT_HANDLE", chatHandle)
            this.isRobot = arg.getBoolean("EXTRA_IS_ROBOT", false)
            this.autoCloseFeedback = arg.getBoolean("EXTRA_AUTO_CLOSE_FEEDBACK", false)

            if (savedInstanceState != null) {
                // Restores the page; without saved state it stays 0.
                feedbackPosition = savedInstanceState.getInt("feedback_position")
                if (savedInstanceState.getBoolean("feedback_error_view_opened")) {
                    val presenter = appBar
                    presenter.hideActions()
                    presenter.setSubtitle("")
                    presenter.showCloseButton()
                    binding!!.stateLayout.state = LceContainerLayout.ViewState.ERROR
                }
            }

            // This is the first adapter access in onCreateView, so the adapter is built here from
            // the binding and form set above.
            feedbackAdapter.agentWasRobot = isRobot
            binding!!.pager.setAdapter(feedbackAdapter)
            binding!!.pager.currentItem = feedbackPosition
            binding!!.errorView.setRetryOnClickListener { presenter.submitFeedback(feedbackForm, chatHandle, isRobot, true) }
            return binding!!.root
        }
        // Reached only when one of the three required children is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later calls that use binding!! (paging, saving state) would now throw.
        binding = null
    }

    override fun submitFeedback(feedbackForm: FeedbackForm) = submitForm(feedbackForm)

    /**
     * Sends the form at most once, with the final flag false, and only when a quick rate question
     * has a non-blank answer and the device is online. Example: two quick rate questions, the
     * first unanswered and the second answered "4", give one submit.
     */
    fun submitForm(feedbackForm: FeedbackForm) {
        val quickRateQuestions = feedbackForm.questions.filterNotNull().filter { it.type == FeedbackQuestion.Type.QUICK_RATE }
        if (!quickRateQuestions.isEmpty()) {
            // The form is submitted once, as soon as an answered quick rate question is found
            for (question in quickRateQuestions) {
                val answer = question.answer
                if (answer != null
                    && answer.value != null
                    && !answer.value!!.isBlank()
                ) {
                    if (NetworkUtils.isConnected(requireContext())) {
                        presenter.submitFeedback(feedbackForm, chatHandle, isRobot, false)
                    }
                    break
                }
            }
        }
        // The activity finishes with 102 whether or not anything was sent.
        requireActivity().setResult(102)
        requireActivity().finish()
    }

    override fun showPreviousPage() = onPreviousPage()

    // Back pages through the form only while its view (the pager) exists.
    fun canNavigateBack(): Boolean = binding != null

    /**
     * An open error view is closed back to content instead of changing page. On page 0 nothing
     * happens; otherwise the pager moves back one page.
     */
    fun onPreviousPage() {
        if (binding!!.errorView.visibility == View.VISIBLE) {
            binding!!.stateLayout.state = LceContainerLayout.ViewState.CONTENT
        }
        else {
            val adapter = feedbackAdapter
            val pager = binding!!.pager
            val currentItem = pager.currentItem
            if (currentItem > 0) {
                // Leaving the page after a leading quick rate question resets that question
                if (currentItem == 1) {
                    // The !! throws if the form's first question is null.
                    if (adapter.questions.getQuestion(0)!!.type == FeedbackQuestion.Type.QUICK_RATE) {
                        adapter.resetQuickRate()
                    }
                }
                pager.currentItem = currentItem - 1
            }
        }
    }

    override fun navigateBack() {
        navigateToResult(true)
    }

    /**
     * Needs a live binding for the page and error-view flags; these keys are what onCreateView
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(bundleOf("EXTRA_FEEDBACK_FORM" to feedbackForm,
            "EXTRA_ANIMATION_RSC" to animationRes,
            "EXTRA_ICON_RSC" to iconRes,
            "EXTRA_SEND_BUTTON_TEXT_RSC" to sendButtonTextRes,
            "EXTRA_BACK_BUTTON_TEXT_RSC" to backButtonTextRes,
            "EXTRA_HAS_SKIP_OPTION" to hasSkipOption,
            "feedback_position" to binding!!.pager.currentItem,
            "feedback_error_view_opened" to (binding!!.errorView.visibility == View.VISIBLE),
            "EXTRA_CHAT_HANDLE" to chatHandle,
            "EXTRA_IS_ROBOT" to isRobot,
            "EXTRA_AUTO_CLOSE_FEEDBACK" to autoCloseFeedback))
    }
}
