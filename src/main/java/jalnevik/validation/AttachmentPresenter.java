package jalnevik.validation;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.Analytics;
import app.chat2.MessageRepository;
import app.common.bus.RxBus;
import app.common.features.FeatureFlags;
import app.filters.MessageListView;
import app.meeting.MeetingResultHandler;
import app.messages.AttachmentViewer;
import app.messages2.Conversation;
import app.messages2.Message2;
import app.mvp.ViewEventBus;
import app.platform.wrappers.ContextHolder;
import app.ui.ForwardingListener;
import app.upload.config.SendType;
import app.upload.config.UploadSettings;
import faq.model.common.uitoolkit.R;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;
import presenters.ScreenHost;
import session.SessionManager;

/**
 * The presenter of one conversation (ConversationFragment): it shows the conversation's messages,
 * keeps the attachments of the message being written, sends messages (signed ones through
 * verification) and opens received attachments. The lambda classes beside it (ConversationLoader,
 * the mappers and error handlers, the content loaders) and the app's merged callback hubs work on
 * its fields directly, so most of its state is public.
 */
public final class AttachmentPresenter extends ViewEventBus<MessageListView> implements ScreenHost {

    /** Where the message being written stands. */
    public enum ConversationSendState {
        NOT_STARTED,
        SENT
    }

    /** Hands out the host of the mobile web app, whose links in a message open inside the app. */
    public interface MwaHostProvider {
        String getHost();
    }

    /** Posts what happened to the conversation on the bus, so the message list reloads. */
    public static final class EventReporter {

        public void handle(CacheEntry entry) {
            RxBus.INSTANCE.post(entry);
        }

        public void track(CacheEntry entry) {
            handle(entry);
        }
    }

    /** Keeps the attachments of the unsent message while the screen is rebuilt. */
    public static final class DraftStore {

        private final ArrayList<Object> saved = new ArrayList<>();

        public void save(List<?> attachments) {
            saved.clear();
            saved.addAll(attachments);
        }

        public List<Object> saved() {
            return new ArrayList<>(saved);
        }
    }

    /** What the attachment list should do; the fragment observes it. */
    public static final class Actions {

        private final PublishSubject<AttachmentAction> subject = PublishSubject.create();

        public void publish(AttachmentAction action) {
            subject.onNext(action);
        }

        public Observable<AttachmentAction> observe() {
            return subject;
        }
    }

    // Services.
    public final MessageRepository repository;
    /** Completes a verified send (collects the signature of the message being signed). */
    public final MessageRepository signingRepository;
    /** Removes uploaded attachments from the draft. */
    public final MessageRepository attachmentService;
    public final ContextHolder handler;
    public final AttachmentViewer viewer;
    public final FeatureFlags featureFlags;
    public final MwaHostProvider mwaHostProvider;
    public final SessionManager sessionProvider;
    public final EventReporter sendFailureHandler = new EventReporter();
    public final EventReporter tracker = sendFailureHandler;
    public final DraftStore draftStore = new DraftStore();
    public final Actions actions = new Actions();

    // The conversation.
    public Conversation conversation;
    public String conversationId;
    public Conversation.ConversationCategory category;
    public String topicId;
    public boolean refreshing;
    public boolean loading;
    public boolean showBanner;
    public boolean isBannerVisible;

    // The message being written and its attachments.
    /** The message being composed (a ChatMessage in chat conversations). */
    public Object message;
    public ArrayList<Object> attachments = new ArrayList<>();
    public Message2.Item attachment;
    public Message2.Upload upload;
    /** The display name of the attachment waiting for the user's confirmation. */
    public String pendingAttachment;
    public boolean dialogShown;
    public boolean uploadEnabled;
    public UploadSettings uploadSettings;
    public boolean limitReached;
    public boolean maxReached;
    public boolean hasChanges;

    // Sending and signing.
    public ConversationSendState state = ConversationSendState.NOT_STARTED;
    public ConversationSendState sendState = ConversationSendState.NOT_STARTED;
    public boolean submitting;
    public boolean isSending;
    public boolean isSigning;
    /** The conversation and message a verified send is signing. */
    public String referenceId;
    public Message2 owner;

    // What the communication history activity kept across its recreation (ScreenHost).
    private boolean draftChanged;
    private boolean attachmentUpdated;
    private boolean messageSent;

    public AttachmentPresenter(MessageRepository repository, ContextHolder handler, AttachmentViewer viewer,
                               FeatureFlags featureFlags, MwaHostProvider mwaHostProvider, SessionManager sessionProvider) {
        this.repository = repository;
        this.signingRepository = repository;
        this.attachmentService = repository;
        this.handler = handler;
        this.viewer = viewer;
        this.featureFlags = featureFlags;
        this.mwaHostProvider = mwaHostProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public boolean getDraftChanged() {
        return draftChanged;
    }

    @Override
    public void setDraftChanged(boolean draftChanged) {
        this.draftChanged = draftChanged;
    }

    @Override
    public boolean getAttachmentUpdated() {
        return attachmentUpdated;
    }

    @Override
    public void setAttachmentUpdated(boolean attachmentUpdated) {
        this.attachmentUpdated = attachmentUpdated;
    }

    @Override
    public boolean getMessageSent() {
        return messageSent;
    }

    @Override
    public void setMessageSent(boolean messageSent) {
        this.messageSent = messageSent;
    }

    /** Topics without an id of their own (a general conversation) get the special banner. */
    public static boolean isSpecial(String topicId) {
        return topicId == null || topicId.isEmpty();
    }

    public final MessageListView getView() {
        return viewReference == null ? null : viewReference.get();
    }

    public final MessageListView view() {
        return getView();
    }

    public final MessageListView requireView() {
        MessageListView view = getView();
        if (view == null) {
            throw new IllegalStateException("no view attached to " + this);
        }
        return view;
    }

    public final String getSessionId() {
        return sessionProvider.currentSessionId();
    }

    public final UploadSettings getAttachmentConfig() {
        return uploadSettings;
    }

    /** A message can go once something was written or attached and no send or signing runs. */
    public final boolean getCanSend() {
        return !isSending && !isSigning && (hasChanges || !attachments.isEmpty());
    }

    /** Forgets the last send, so the conversation is shown as ready for a new message. */
    public final void resetState() {
        sendState = ConversationSendState.NOT_STARTED;
        state = ConversationSendState.NOT_STARTED;
        submitting = false;
        isSending = false;
        hasChanges = false;
    }

    public final void updateView() {
        MessageListView view = getView();
        if (view != null) {
            view.setProgressVisible(isSending || submitting);
            view.updateToolbar(showBanner, isBannerVisible, maxReached);
        }
    }

    public final void render(ConversationSendState state, boolean hideKeyboard) {
        this.state = state;
        this.sendState = state;
        MessageListView view = getView();
        if (view != null) {
            view.setProgressVisible(submitting);
            if (hideKeyboard) {
                view.hideKeyboard();
            }
            view.updateToolbar(showBanner, isBannerVisible, maxReached);
        }
    }

    /**
     * Sends message into the conversation: the send type decides whether it needs verification
     * (ConversationLoader). A failure is shown with withAttachment and reported.
     */
    public final Object sendAttachment(String conversationId, Message2 message, boolean withAttachment) {
        isSending = true;
        owner = message;
        referenceId = conversationId;
        return Single.wrap(repository.getSendTypes())
                .flatMap(new ConversationLoader(this, message, conversationId))
                .doOnError(new SendFailureHandler(this, withAttachment));
    }

    public final void showError(String message, boolean withAttachment) {
        isSending = false;
        submitting = false;
        MessageListView view = getView();
        if (view != null) {
            view.setProgressVisible(false);
            view.showMessageError(withAttachment ? R.string.MyMessages_Attachment_UploadingFailed : R.string.error_default, message);
        }
    }

    /** Downloads a received attachment and hands it to the viewer (AttachmentDownloader). */
    public final void openAttachment(Message2.MessageAttachment attachment, String messageId) {
        Message2.Upload download = new Message2.Upload(attachment.getFileName(), attachment.getMimeType(), null);
        MessageListView view = getView();
        if (view != null) {
            view.showAttachment(attachment.getId());
        }
        repository.getAttachment(conversationId, messageId, attachment.getId())
                .l(new AttachmentDownloader(this, download), new MeetingResultHandler(1, this, null));
    }

    /**
     * Loads the messages of the conversation; ForwardingListener shows them by category. A new
     * conversation (no id yet) has none, so it is shown empty at once.
     */
    public final void loadConversation() {
        MessageListView view = getView();
        if (conversationId == null) {
            if (view != null) {
                view.openConversation(category, new ArrayList<>(), getSessionId(), attachments, loading);
                view.setProgressVisible(false);
            }
            return;
        }
        if (view != null) {
            view.setProgressVisible(true);
        }
        repository.getMessages(conversationId).l(new ForwardingListener(0, this), failure -> {
            Throwable error = (Throwable) failure;
            showError(error.getMessage(), false);
            Analytics.logError("conversation_error", "failed to load conversation", error);
        });
    }

    /**
     * Sends text with the attachments of the draft: a new conversation is created with it as its
     * first message, an existing one gets it as its next message. Either way sendAttachment then
     * sends it; a send that needs verification waits for the signing result.
     */
    public final void sendMessage(String text) {
        boolean withAttachment = !attachments.isEmpty();
        Message2 message = new Message2(text);
        submitting = true;
        isSending = true;
        updateView();
        Single<Object> send;
        if (conversationId == null) {
            conversation.getMessages().add(message);
            send = Single.wrap(repository.createThread(conversation))
                    .flatMap(new ConversationCreatedMapper(this, withAttachment))
                    .doOnError(new ConversationCreateErrorHandler(this, withAttachment));
        } else {
            send = Single.wrap(repository.createMessage(conversationId, message))
                    .flatMap(new ConversationLoadMapper(this, withAttachment))
                    .doOnError(new MessageSendErrorHandler(this, withAttachment));
        }
        send.subscribe(result -> {
            if (((MessageWithSendType) result).getSendType() == SendType.VERIFICATION_REQUIRED) {
                isSigning = true;
            } else {
                onSigningFinished(null, false);
            }
        }, error -> {
            // Shown and logged by the error handlers above.
        });
    }

    /** Drops the attachment that was picked but not uploaded yet. */
    public final void removePendingAttachment() {
        pendingAttachment = null;
        attachment = null;
        upload = null;
        dialogShown = false;
        updateView();
    }

    public final void onSignatureCollected(Object result) {
        onSigningFinished(null, false);
    }

    public final void onSignatureFailed(Throwable error) {
        Analytics.logError("conversation_error", "failed to collect signature", error);
        onSigningFinished(error.getMessage(), true);
    }

    /** Ends a verified send; errorCode is null when the signing app gave no reason. */
    public final void onSigningFinished(String errorCode, boolean failed) {
        isSigning = false;
        isSending = false;
        if (failed) {
            showError(errorCode, !attachments.isEmpty());
            return;
        }
        sendState = ConversationSendState.SENT;
        tracker.track(CacheEntry.OTHER);
        MessageListView view = getView();
        if (view != null) {
            view.setProgressVisible(false);
            view.showConfirmation();
        }
    }
}
