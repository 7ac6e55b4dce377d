/*
 * Shows the screen that follows a feedback submission. onCreateView binds the layout by hand,
 * picks the close runnable and may schedule it; onViewCreated then sets up the app bar and, for
 * chat feedback, the thank-you text and buttons. The boolean arguments FEEDBACK_IS_CHAT,
 * AGENT_WAS_ROBOT, FEEDBACK_SENT and EXTRA_AUTO_CLOSE_FEEDBACK drive what is shown, and each is
 * read as false when arguments are null. The binding lives from onCreateView until onDestroyView.
 * The main-thread handler is dropped at that same point, so a pending close no longer runs.
 */
package nb.features.feedback

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import base.BaseFragment
import app.common.bus.RxBus
import clickactions.ViewClickAction
import app.ui6.ViewClickBinder
import closing.CloseRunnable
import com.airbnb.lottie.LottieAnimationView
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.R as NccResources
import app.compose.core.ComposeUtils
import core.DelayedRunnable
import databinding.FeedbackConfirmationBinding
import app.ralvonix.TextChatForceCloseEvent
import app.common.features.FeatureFlags
import app.ui.listeners2.LambdaHandler
import faq.model.common.uitoolkit.R as UiToolkitResources
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.altetec.AnalyticsTracker
import identity.FragmentClickListener
import app.ui2.NoOpResultCallback
import app.ui.util.hideKeyboard
import util.resolveThemeResourceId

class FeedbackConfirmationFragment : BaseFragment(), ScreenInfo {

    /**
     * Set in onCreateView and nulled in onDestroyView; every !! use assumes it runs between those
     * two calls.
     */
    var binding: FeedbackConfirmationBinding? = null
    val viewModel: AppBarViewModel by activityViewModel()
    val featureFlags: FeatureFlags = get()
    val feedbackTracker: RxBus = get()
    val supportLauncher: AnalyticsTracker = get()

    /**
     * Nulled in onDestroyView after its pending callbacks are removed, so the later ?. calls on it
     * do nothing.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Default close action. onCreateView swaps it for a CloseRunnable when FEEDBACK_SENT is false
     * or arguments are missing, and does so before anything is posted, so onDestroyView removes
     * the same instance that was scheduled.
     */
    var closeRunnable: Runnable = DelayedRunnable(4, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this) { LambdaHandler(8, this@FeedbackConfirmationFragment).invoke(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resets the activity-scoped app bar: feedback title, no navigation and a close button.
        // The colour pair is the dark primary text colour and the colour resolved from the theme's
        // actionBarBg attribute.
        viewModel.clearFlagState()
        viewModel.setSubtitleIds(UiToolkitResources.string.G_Feedback_Title, 0)
        viewModel.clearNavigation()
        viewModel.showCloseButton()
        viewModel.setCounterRange(requireContext().getColor(
                NccResources.color.ncc_dark_primary_text),
                requireContext().getColor(resolveThemeResourceId(requireContext(), UiToolkitResources.attr.actionBarBg)))

        // Only chat feedback changes the subtext and shows the buttons; other feedback keeps the
        // layout's defaults.
        if (this.arguments?.getBoolean("FEEDBACK_IS_CHAT") == true) {
            if (supportLauncher.isMessagingAvailable()) {
                // With messaging available, the thanks line (chatbot wording when AGENT_WAS_ROBOT
                // is set) is followed by a blank line and the messages-saved note, then frozen
                // into a SpannedString.
                binding!!.subtext.apply {
                    text = SpannableStringBuilder().append(
                            getString(if (this@FeedbackConfirmationFragment.arguments?.getBoolean("AGENT_WAS_ROBOT") == true) {
                                    UiToolkitResources.string.TextChat_Feedback_Thanks_chatbot
                                } else {
                                    UiToolkitResources.string.TextChat_Feedback_Thanks
                                })
                            ).append('\n').append('\n').append(getString(UiToolkitResources.string.Chat_Feedback_MessagesSaved))
                            .let { SpannedString(it) }
                }
            } else {
                binding!!.subtext.apply {
                    if (this@FeedbackConfirmationFragment.arguments?.getBoolean("AGENT_WAS_ROBOT") == true) {
                        setText(UiToolkitResources.string.TextChat_Feedback_Thanks_chatbot)
                    } else {
                        setText(UiToolkitResources.string.TextChat_Feedback_Thanks)
                    }
                }
            }

            // The go-to-messages button appears only when messaging is available, which matches
            // the messages-saved note added above.
            if (supportLauncher.isMessagingAvailable()) {
                binding!!.gotoMessageButton.visibility = View.VISIBLE
                ViewClickBinder.bind(binding!!.gotoMessageButton, ViewClickAction(2, this, binding!!.gotoMessageButton))
            }

            binding!!.closeButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(FragmentClickListener(1, this@FeedbackConfirmationFragment))
            }
        }
        // Sent every time onViewCreated runs, for chat and non-chat feedback alike.
        feedbackTracker.send(TextChatForceCloseEvent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.feedback_confirmation,
                container, false)

        // call_us_button, message_us_button and topic are optional: missingId never points at
        // them, so their absence does not stop the binding.
        val callUsButton = ViewBindings.findChildViewById<NccRoundButton>(view, R.id.call_us_button)
        // Id of the required view looked up last; named in the error when that view is missing
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<NccButton>(view, missingId)
        // The nested lets bind the four required views in order. Each step first points missingId
        // at the id it is about to look up, so if the chain breaks, the exception below names that
        // view.
        closeButton?.let { closeButtonNotNull ->
            missingId = R.id.feedback_confirmation_anim
            val animation = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId)
            animation?.let {
                missingId = R.id.goto_message_button
                val messageButton = ViewBindings.findChildViewById<NccButton>(view, missingId)
                messageButton?.let { messageButtonNotNull ->
                    val messageUsButton = ViewBindings.findChildViewById<NccRoundButton>(view, R.id.message_us_button)
                    missingId = R.id.subtext
                    val subtext = ViewBindings.findChildViewById<TextView>(view, missingId)
                    subtext?.let { subtextNotNull ->
                        val topic = ViewBindings.findChildViewById<TextView>(view, R.id.topic)
                        this.binding = FeedbackConfirmationBinding(view, closeButtonNotNull, animation, messageButtonNotNull, subtextNotNull)

                        // This must run before the postDelayed below, so the runnable that gets
                        // posted is the one onDestroyView later removes.
                        arguments.let {
                            if (it == null || !it.getBoolean("FEEDBACK_SENT")) {
                                closeRunnable = CloseRunnable(2, this)
                            }
                        }

                        binding!!.animation.apply {
                            arguments.let {
                                // The chatbot avatar replaces the layout's animation only when
                                // AGENT_WAS_ROBOT and FEEDBACK_IS_CHAT are both true.
                                if (it?.getBoolean("AGENT_WAS_ROBOT") == true) {
                                    arguments.let {
                                        if (it?.getBoolean("FEEDBACK_IS_CHAT") == true) {
                                            setAnimation(R.raw.chat_bot_avatar)
                                        }
                                    }
                                }
                            }

                            setFailureListener(NoOpResultCallback())
                        }

                        hideKeyboard(activity?.window?.decorView)

                        // Closes after 3000 ms when messaging is unavailable. It also does so when
                        // EXTRA_AUTO_CLOSE_FEEDBACK is set, even if messaging is available.
                        if (!supportLauncher.isMessagingAvailable() || arguments?.getBoolean("EXTRA_AUTO_CLOSE_FEEDBACK") == true) {
                            handler?.postDelayed(closeRunnable, 3000)
                        }

                        return binding!!.root
                    }
                }
            }
        }

        // Reached only when a required view is missing; getResourceName gives the full resource
        // name of the id recorded last.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null

        // Removes a close scheduled in onCreateView before dropping the handler, so it does not
        // run after the view is destroyed.
        handler?.let {
            it.removeCallbacks(closeRunnable)
            handler = null
        }
    }

    /**
     * ScreenInfo values: no URL, the feedback title as text and a fixed category path.
     */
    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = getString(UiToolkitResources.string.G_Feedback_Title)

    override fun getCategory(): String = "feedback/confirmation"
}
