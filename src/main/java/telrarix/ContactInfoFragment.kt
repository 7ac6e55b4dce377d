/*
 * Implements the contact-details step of meeting booking as an MVP view over a hand-built view
 * binding. onCreateView builds the binding, onViewCreated wires the app bar, the field watchers,
 * the switch and the buttons, and onStart copies the presenter's stored values back into the
 * fields. All field state lives in the presenter: phone text is kept in topic, email text in
 * advisor and the switch in flagged, together with the two validity flags. The presenter calls
 * back through the ContactInfoView methods to show validation errors, loading, errors and the
 * final result. The binding is only usable between onCreateView and onDestroyView.
 */
package telrarix

import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.analytics2.ScreenInfo
import app.fragment.BaseMvpFragment
import app.meeting.booking2.BookMeetingRetry as ContactInfoRetryAction
import app.meeting.booking2.TelraRixPresenter
import app.welleza.summary.DisputeActionCallback
import contactbinding.ContactInfoBinding
import mvp.Presenter
import app.compose.core.ComposeUtils
import app.ui6.SimpleTextWatcher
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSwitch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.contact.R
import nb.features.contact.view.TelraRixError
import org.koin.android.ext.android.get

/**
 * Contact details step of meeting booking. Every handler here casts the presenter to
 * TelraRixPresenter, so createPresenter must keep returning that type.
 */
class ContactInfoFragment : BaseMvpFragment<ContactInfoView, Presenter<ContactInfoView>>(), ContactInfoView, ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws while it is null.
     */
    var binding: ContactInfoBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getAppBarViewModel()
        viewModel.showActionsSecondary()
        viewModel.showBackButton()
        val extras = arguments
        // Missing arguments and a missing flag both select the branch-meeting subtitle, since
        // Bundle.getBoolean defaults to false.
        if (extras != null && extras.getBoolean("extra_is_online_meeting")) {
            viewModel.setSubtitleIds(UiToolkitR.string.BookMeeting_OnlineMeeting_Title, 0)
        } else {
            viewModel.setSubtitleIds(UiToolkitR.string.BookMeeting_BranchMeeting_Title, 0)
        }
        // Closes the screen whenever the app bar emits a close action while the fragment is started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below STARTED and restarts on
            // return, so close actions are not collected while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getAppBarViewModel().closeAction.collect {
                    requireActivity().finish()
                }
            }
        }
        requireBinding().phoneField.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke stores the raw text and recomputes phoneValid. Submit is enabled
                // only when both flags are true, so a valid phone with an empty email (emailValid
                // false) still leaves the button disabled.
                val presenter = presenter as TelraRixPresenter
                val text = s?.toString()
                presenter.topic = text
                // A null text or an empty string fails Patterns.PHONE, so clearing the field marks
                // it invalid and shows the error.
                presenter.phoneValid = text != null && Patterns.PHONE.matcher(text).matches()
                presenter.view().setPhoneValid(presenter.phoneValid)
                presenter.view().setSubmitEnabled(presenter.phoneValid && presenter.emailValid)
            }
        })
        requireBinding().emailField.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val presenter = presenter as TelraRixPresenter
                val text = s?.toString()
                presenter.advisor = text
                // Mirrors the phone watcher: the email text goes into presenter.advisor, and the
                // shared submit check uses the flag just written together with the phone flag last
                // written by the other watcher.
                presenter.emailValid = text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()
                presenter.view().setEmailValid(presenter.emailValid)
                presenter.view().setSubmitEnabled(presenter.phoneValid && presenter.emailValid)
            }
        })
        // Only the presenter's flagged value changes here. onStart writes it back into the switch.
        requireBinding().emailSwitch.setOnCheckedChangeListener { _, isChecked ->
            (presenter as TelraRixPresenter).flagged = isChecked
        }
        // Confirm delegates to the presenter. The error view's bottom button closes the activity
        // instead of retrying.
        ViewClickBinder.bind(requireBinding().confirmButton) { (presenter as TelraRixPresenter).confirm() }
        ViewClickBinder.bind(requireBinding().errorView.bottomButton) { requireActivity().finish() }
        // Shows content straight away. showLoading and showError switch the state later when the
        // presenter calls them.
        if (view is LceContainerLayout) {
            view.setState(LceContainerLayout.ViewState.CONTENT)
        }
        val presenter = presenter as TelraRixPresenter
        // User data is requested only when presenter.enabled is false. The subscription is added
        // to the presenter's disposables, so its lifetime is tied to the presenter rather than to
        // this view.
        if (!presenter.enabled) {
            val subscription = presenter.userService.observeUser().subscribe(
                { presenter.onContactInfoLoaded(it) },
                { presenter.onContactInfoError(it) }
            )
            presenter.disposables.add(subscription)
        }
    }

    /**
     * Result code 99 is set before finish, so the calling activity receives it together with the
     * close.
     */
    override fun finishWithResult() {
        val activity = requireActivity()
        activity.setResult(99)
        activity.finish()
    }

    /**
     * Fixed screen path reported through ScreenInfo. This screen supplies no URL or secondary
     * text.
     */
    override fun getCategory(): String {
        return "/assistant/book-meetings/contactinfo"
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun setPhoneNumber(number: String?) {
        requireBinding().phoneField.setText(number)
    }

    override fun setEmail(advisor: String?) {
        requireBinding().emailField.setText(advisor)
    }

    /**
     * true clears any shown error, and false sets the invalid-phone message. The watchers call
     * this on every edit.
     */
    override fun setPhoneValid(valid: Boolean) {
        if (valid) {
            requireBinding().phoneField.clearError()
        } else {
            requireBinding().phoneField.setError(UiToolkitR.string.BookMeetingOverview_InvalidPhoneNumber)
        }
    }

    override fun setEmailValid(valid: Boolean) {
        if (valid) {
            requireBinding().emailField.clearError()
        } else {
            requireBinding().emailField.setError(UiToolkitR.string.BookMeetingOverview_InvalidEmail)
        }
    }

    /**
     * Throws IllegalArgumentException if called before onCreateView or after onDestroyView, for
     * example from a late presenter callback.
     */
    fun requireBinding(): ContactInfoBinding {
        return requireNotNull(binding)
    }

    /**
     * A null flag from the presenter shows the switch as unchecked.
     */
    override fun setEmailConfirmation(flagged: Boolean?) {
        requireBinding().emailSwitch.setChecked(flagged ?: false)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        requireBinding().confirmButton.setEnabled(enabled)
    }

    /**
     * The retry runnable must be a BookMeetingRetry, or the cast throws. The error text id is not
     * used here, and only the top button is rebound to retry.
     */
    override fun showError(retryAction: Runnable, errorTextId: Int) {
        val layout = view as? LceContainerLayout
        layout?.setState(LceContainerLayout.ViewState.ERROR)
        val retry = retryAction as ContactInfoRetryAction
        ViewClickBinder.bind(requireBinding().errorView.topButton) { retry.run() }
    }

    /**
     * The safe cast leaves the state unchanged when the root view is absent or is not an
     * LceContainerLayout.
     */
    override fun showLoading() {
        getAppBarViewModel().showCloseButton()
        val layout = view as? LceContainerLayout
        layout?.setState(LceContainerLayout.ViewState.LOADING)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses go to a DisputeActionCallback built with 3 and this fragment, invoked with
        // null, rather than the default back handling.
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this) {
            DisputeActionCallback(3, this@ContactInfoFragment).invoke(null)
        }
    }

    /**
     * Builds the presenter from three injected dependencies and the launch arguments. Without
     * arguments the phone, email and confirmation values are null, and the last flag is false.
     * With arguments but no "email-confirmation" key, the value is false rather than null, because
     * Bundle.getBoolean defaults to false. The whole Bundle is also stored as bookingArguments.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun createPresenter(): Presenter<ContactInfoView> {
        val extras = arguments
        return TelraRixPresenter(
            get(),
            get(),
            get(),
            (if (extras != null) extras.getString("phone-number") else null),
            (if (extras != null) extras.getString("email") else null),
            (if (extras != null) extras.getBoolean("email-confirmation") else null),
            (extras != null) && extras.getBoolean("contact-info-fetched")
        ).apply { bookingArguments = extras } as Presenter<ContactInfoView>
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.meeting_booking_contact_info_fragment, container, false)
        // id always holds the id last looked up. If any child is missing, the chain falls out of
        // the nested ifs and the exception names that first missing view.
        var id: Int = R.id.meeting_booking_contact_info_confirm
        val confirmButton = ViewBindings.findChildViewById<NccButton>(view, id)
        if (confirmButton != null) {
            id = R.id.meeting_booking_contact_info_error_container
            val errorView = ViewBindings.findChildViewById<TelraRixError>(view, id)
            if (errorView != null) {
                id = R.id.meeting_booking_contact_info_progress_bar
                // The progress bar must exist for the binding to be built, although it is not
                // passed into ContactInfoBinding.
                val progressBar = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
                if (progressBar != null) {
                    id = R.id.meeting_booking_email
                    val emailField = ViewBindings.findChildViewById<NccInputField>(view, id)
                    if (emailField != null) {
                        id = R.id.meeting_booking_email_confirmation
                        val emailSwitch = ViewBindings.findChildViewById<NccSwitch>(view, id)
                        if (emailSwitch != null) {
                            id = R.id.meeting_booking_phone_number
                            val phoneField = ViewBindings.findChildViewById<NccInputField>(view, id)
                            if (phoneField != null) {
                                binding = ContactInfoBinding(
                                    view as LceContainerLayout,
                                    confirmButton,
                                    errorView,
                                    emailField,
                                    emailSwitch,
                                    phoneField
                                )
                                return requireBinding().getRoot()
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the remembered id into a
        // readable name for the message.
        val missingId = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onStart() {
        super.onStart()
        val presenter = presenter as TelraRixPresenter
        // Restores the presenter-held values on each start, so text and switch state survive view
        // recreation.
        presenter.view().setPhoneNumber(presenter.topic)
        presenter.view().setEmail(presenter.advisor)
        presenter.view().setEmailConfirmation(presenter.flagged)
    }

    public override fun onDestroyView() {
        // Cleared before super so that nothing using the binding during teardown sees a detached
        // view.
        binding = null
        super.onDestroyView()
    }
}
