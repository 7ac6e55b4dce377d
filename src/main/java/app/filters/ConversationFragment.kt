package app.filters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.agreements.ActionHandler
import app.chat2.MessageRepository
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.fragment.BaseMvpFragment
import app.lambdas.ResultCallback
import app.messages.AttachmentViewer
import app.messages2.Conversation
import app.messages2.Message2
import app.navigation.ActionClickListener
import app.platform.wrappers.ContextHolder
import app.ui.ForwardingListener
import app.ui.util.ErrorMessages
import app.upload.config.UploadSettings
import com.cydalia.ncc.NccActivityIndicator
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R as UiToolkitR
import jalnevik.validation.AttachmentPresenter
import messages.adapter.MessageAdapter
import nb.features.assistant_common.messages.view.MessageComposer
import nb.features.assistant_common.messages.view.MessageEstateMatters
import nb.features.messages.R
import presenter.ServiceLocator
import session.SessionManager

/**
 * One conversation of the secure messages: its messages, the estate matters fields and the
 * composer of the next message with its attachments. AttachmentPresenter drives it through
 * MessageListView; the listeners beside it (LayoutChangeListener, ScrollToBottomListener,
 * ReadTrackingListener, the merged click and result hubs) work on its public fields.
 */
class ConversationFragment : BaseMvpFragment<MessageListView, AttachmentPresenter>(), MessageListView,
    MessageEstateMatters.CheckListListener {

    lateinit var messageList: RecyclerView
    lateinit var chatAdapter: MessageAdapter
    lateinit var estateFields: MessageEstateMatters
    internal lateinit var composer: MessageComposer
    var progress: NccActivityIndicator? = null
    var transferProgress: ProgressBar? = null

    /** On while the last message is in sight, so new messages and a shrinking list keep it there. */
    @JvmField
    var autoScrollEnabled = true

    @JvmField
    val scrollToBottomTask = Runnable {
        val count = chatAdapter.itemCount
        if (count > 0) {
            messageList.scrollToPosition(count - 1)
        }
    }

    /** Starts the signing app for a send that needs verification; ResultCallback(3) takes its result. */
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(3, this))

    /** Marks the messages read once they have been seen whole (see VisibleItemTracker). */
    class ReadTrackingListener(@JvmField val fragment: ConversationFragment) : VisibleItemTracker()

    private var layoutReadTracker: ReadTrackingListener? = null

    override fun createPresenter(): AttachmentPresenter {
        val presenter = AttachmentPresenter(
            ServiceLocator.get(MessageRepository::class.java),
            ContextHolder(requireContext().applicationContext),
            AttachmentViewer(requireContext()),
            ServiceLocator.get(FeatureFlags::class.java),
            AttachmentPresenter.MwaHostProvider {
                Uri.parse(ServiceLocator.get(MicroWebAppsUrlFactory::class.java).baseUrl()).host
            },
            ServiceLocator.get(SessionManager::class.java)
        )
        val args = requireArguments()
        // A topic instance starts a new advisor conversation on that topic.
        val conversation = args.getParcelable<Conversation>(ARG_CONVERSATION)
            ?: Conversation(Conversation.ConversationCategory.ADVISOR, args.getString(ARG_TOPIC))
        presenter.conversation = conversation
        presenter.conversationId = conversation.id
        presenter.category = conversation.category
        presenter.topicId = conversation.topic
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.conversation, container, false)
        progress = view.findViewById(R.id.conversation_progress)
        transferProgress = view.findViewById(R.id.conversation_transfer_progress)
        estateFields = view.findViewById(R.id.conversation_estate_fields)
        estateFields.checkListListener = this
        composer = view.findViewById(R.id.conversation_composer)

        chatAdapter = MessageAdapter()
        chatAdapter.messages = ArrayList<Message2>()
        chatAdapter.iconMapper = presenter.category
        // Links and attachments in a message reach the presenter through this fragment.
        chatAdapter.linkPresenter = ForwardingListener(0, this)
        chatAdapter.attachmentPresenter = ForwardingListener(0, this)

        messageList = view.findViewById(R.id.conversation_message_list)
        messageList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        messageList.adapter = chatAdapter
        messageList.addOnLayoutChangeListener(LayoutChangeListener(0, this))
        messageList.addOnScrollListener(ScrollToBottomListener(this))
        val readTracker = ReadTrackingListener(this)
        readTracker.recyclerView = messageList
        messageList.addOnScrollListener(readTracker)
        messageList.viewTreeObserver.addOnGlobalLayoutListener(readTracker)
        layoutReadTracker = readTracker
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (presenter.topicId != null) {
            appBarViewModel.setSubtitle(presenter.topicId)
        }
        if (requireArguments().getBoolean(ARG_STARTED_FROM_CHAT_BOT)) {
            appBarViewModel.showCloseButton()
        } else {
            appBarViewModel.showBackButton()
        }
        composer.setListener(object : MessageComposer.ComposerListenerAdapter() {
            override fun onTextChanged(text: CharSequence) {
                presenter.hasChanges = text.isNotBlank()
                updateSendButton(presenter.canSend, presenter.hasChanges, presenter.isSending)
            }

            override fun onAddAttachment() {
                ActionClickListener(5, this@ConversationFragment).onClick(composer)
            }

            override fun onSend() {
                hideKeyboard()
                presenter.sendMessage(composer.getText())
            }
        })
        presenter.loadConversation()
    }

    override fun onDestroyView() {
        messageList.removeCallbacks(scrollToBottomTask)
        layoutReadTracker?.let { messageList.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutReadTracker = null
        messageList.adapter = null
        progress = null
        transferProgress = null
        super.onDestroyView()
    }

    /** The estate matters checklist opens the bank's help page (ActionHandler's last branch). */
    override fun handle(view: View) {
        ActionHandler(11, estateFields).invoke()
    }

    // ------------------------------------------------------------------------
    // MessageListView
    // ------------------------------------------------------------------------

    override fun setRefreshing(value: Boolean) {
        progress?.setIndicatorVisible(value)
    }

    override fun hideProgress() {
        progress?.setIndicatorVisible(false)
        transferProgress?.isVisible = false
    }

    override fun showMessages(messages: List<Message2>) {
        chatAdapter.messages = ArrayList(messages)
        chatAdapter.notifyDataSetChanged()
        if (autoScrollEnabled) {
            messageList.post(scrollToBottomTask)
        }
    }

    override fun showMessageError(resId: Int, message: String?) {
        Toast.makeText(requireContext(), ErrorMessages.getLocalizedError(resId, requireContext(), message), Toast.LENGTH_LONG).show()
    }

    override fun showEmptyState() {
        showMessages(emptyList())
    }

    /** A conversation has one category of its own; there is no list of them to show here. */
    override fun showCategories(categories: List<Message2.MessageCategory>, enableAll: Boolean) {
    }

    override fun setCategory(category: Message2.MessageCategory, text: String) {
        appBarViewModel.setSubtitle(text)
    }

    override fun setTitle(id: Int) {
        appBarViewModel.setSubtitleIds(id, 0)
    }

    /** Opens a link of the bank's mobile web app inside this app. */
    override fun setTitleText(title: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(title)).setPackage(requireContext().packageName)
        try {
            startActivity(intent)
        } catch (notHandled: ActivityNotFoundException) {
            setSubtitle(title)
        }
    }

    /** Opens any other link of a message in the browser. */
    override fun setSubtitle(subtitle: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(subtitle)))
        } catch (notHandled: ActivityNotFoundException) {
            // No app can open the link
        }
    }

    /** A conversation has no search. */
    override fun setSearchVisible(visible: Boolean) {
    }

    override fun setLongitude(longitudeValue: Double) {
        setUploadProgress(longitudeValue)
    }

    override fun setLatitude(latitudeValue: Double) {
        setDownloadProgress(latitudeValue)
    }

    override fun openMessage(category: Conversation.ConversationCategory, message: Message2) {
        showMessages(listOf(message))
    }

    override fun openConversation(
        category: Conversation.ConversationCategory,
        messages: List<*>,
        id: String?,
        attachments: ArrayList<*>,
        isDraft: Boolean
    ) {
        chatAdapter.iconMapper = category
        @Suppress("UNCHECKED_CAST")
        showMessages(messages as List<Message2>)
        showAttachments(attachments, presenter.uploadEnabled)
    }

    override fun showBanner(bannerType: String?, isTrusted: Boolean, isArchived: Boolean) {
        if (bannerType != null) {
            appBarViewModel.setSubtitle(bannerType)
        }
    }

    override fun updateToolbar(isReadOnlyBannerShown: Boolean, isUnread: Boolean, isNewConversation: Boolean) {
        updateSendButton(presenter.canSend, presenter.hasChanges, presenter.isSending)
    }

    override fun hideKeyboard() {
        app.ui.util.hideKeyboard(view)
    }

    /** After a send the message went: tell so and leave the conversation; else just stop waiting. */
    override fun showConfirmation() {
        progress?.setIndicatorVisible(false)
        if (presenter.sendState == AttachmentPresenter.ConversationSendState.SENT) {
            Toast.makeText(requireContext(), UiToolkitR.string.MyMessages_MessageSent, Toast.LENGTH_LONG).show()
            activity?.setResult(Activity.RESULT_OK)
            parentFragmentManager.popBackStack()
        }
    }

    override fun showDialog(forAnErrorMessage: String?) {
        NbDialogFragment.showDialog(
            this, null, null, forAnErrorMessage, UiToolkitR.string.G_Ok, null, null, "NbDialog", null, true, false
        )
    }

    override fun setProgressVisible(visible: Boolean) {
        progress?.setIndicatorVisible(visible)
    }

    /** A received attachment is being fetched: its download progress starts at 0. */
    override fun showAttachment(id: String?) {
        setDownloadProgress(0.0)
    }

    override fun showToast(attachmentSaveSuccessToast: String?) {
        Toast.makeText(requireContext(), attachmentSaveSuccessToast, Toast.LENGTH_SHORT).show()
    }

    override fun openIntent(intent: Intent) {
        signingLauncher.launch(intent)
    }

    /** The phone number field of the estate matters fields is wrong. */
    override fun showUnreadCount(i: Int) {
        estateFields.isVisible = true
        estateFields.phoneNumber.setError(i)
    }

    /** The personal id field of the estate matters fields is wrong. */
    override fun showTotalCount(totalPreviousCount: Int) {
        estateFields.isVisible = true
        estateFields.ssn.setError(totalPreviousCount)
    }

    override fun clearSearch() {
    }

    override fun setUploadProgress(progress: Double) {
        showTransferProgress(progress)
    }

    override fun setDownloadProgress(progress: Double) {
        showTransferProgress(progress)
    }

    override fun showProgress(progress: Double) {
        setDownloadProgress(progress)
    }

    /** The bar shows while a transfer runs and goes once it is complete. */
    private fun showTransferProgress(progress: Double) {
        transferProgress?.apply {
            this.progress = (progress * 100).toInt()
            isVisible = progress < 1.0
        }
    }

    override fun updateSendButton(canSend: Boolean, hasChanges: Boolean, isSending: Boolean) {
        composer.isEnabled = !isSending
        composer.binding.sendButton.isEnabled = canSend
    }

    /** Attachments can be added while the config allows any file type. */
    override fun showAttachments(attachments: List<*>, config: UploadSettings?) {
        showAttachments(attachments, config != null && config.allowedMimeTypes.isNotEmpty())
    }

    override fun showAttachments(attachments: List<*>, uploadEnabled: Boolean) {
        composer.setAttachmentList(attachments.filterIsInstance<Message2.Attachment>())
        composer.setAttachmentButtonVisibility(uploadEnabled && attachments.isEmpty())
    }

    override fun showMessage(resId: Int, message: String?) {
        showMessageError(resId, message)
    }

    override fun showError(resId: Int, message: String?) {
        showMessageError(resId, message)
    }

    override fun showErrorMessage(message: String?) {
        showMessageError(UiToolkitR.string.error_default, message)
    }

    companion object {
        const val ARG_CONVERSATION = "conversation"
        const val ARG_TOPIC = "topic"
        const val ARG_NEW_CONVERSATION = "new_conversation"
        const val ARG_STARTED_FROM_CHAT_BOT = "EXTRA_STARTED_FROM_CHAT_BOT"

        /** An existing conversation; isNew marks one the customer is starting. */
        @JvmStatic
        fun newInstance(conversation: Conversation, isNew: Boolean): ConversationFragment =
            ConversationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CONVERSATION, conversation)
                    putBoolean(ARG_NEW_CONVERSATION, isNew)
                }
            }

        /** A new advisor conversation on topic. */
        @JvmStatic
        fun newTopicInstance(topic: String, isNew: Boolean, startedFromChatBot: Boolean): ConversationFragment =
            ConversationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TOPIC, topic)
                    putBoolean(ARG_NEW_CONVERSATION, isNew)
                    putBoolean(ARG_STARTED_FROM_CHAT_BOT, startedFromChatBot)
                }
            }
    }
}
