package app.filters;

import android.content.Intent;

import app.messages2.Conversation;
import app.messages2.Message2;
import app.mvp.BaseView;
import app.upload.config.UploadSettings;

import java.util.ArrayList;
import java.util.List;

/** Contract for a view to show messages. */
public interface MessageListView extends BaseView {

    void setRefreshing(boolean value);

    void hideProgress();

    void showMessages(final List<Message2> messages);

    void showMessageError(int resId, final String message);

    void showEmptyState();

    void showCategories(List<Message2.MessageCategory> categories, boolean enableAll);

    void setCategory(Message2.MessageCategory category, final String text);

    void setTitle(int id);

    void setTitleText(final String title);

    void setSubtitle(final String subtitle);

    void setSearchVisible(boolean visible);

    void setLongitude(double longitudeValue);

    void setLatitude(double latitudeValue);

    void openMessage(final Conversation.ConversationCategory category, final Message2 message);

    /**
     * The messages and attachments are passed as raw lists.
     */
    void openConversation(
            final Conversation.ConversationCategory category,
            final List messages,
            final String id,
            final ArrayList attachments,
            final boolean isDraft);


    /**
     * The banner depends on its type plus the trusted and archived flags.
     */
    void showBanner(String bannerType, boolean isTrusted, boolean isArchived);

    /**
     * Toolbar state is derived from the read-only banner, unread and new-conversation flags
     * together.
     */
    void updateToolbar(boolean isReadOnlyBannerShown, boolean isUnread, boolean isNewConversation);

    void hideKeyboard();

    void showConfirmation();

    void showDialog(final String forAnErrorMessage);

    void setProgressVisible(boolean visible);

    void showAttachment(String id);

    void showToast(final String attachmentSaveSuccessToast);

    void openIntent(final Intent intent);

    void showUnreadCount(int i);

    void showTotalCount(int totalPreviousCount);

    void clearSearch();

    /** Shows how far the upload of a picked attachment has come, from 0 to 1. */
    void setUploadProgress(double progress);

    /** Shows how far the download of a received attachment has come, from 0 to 1. */
    void setDownloadProgress(double progress);

    /** The download task's progress report, from 0 to 1. */
    void showProgress(double progress);

    void updateSendButton(boolean canSend, boolean hasChanges, boolean isSending);

    /** The attachments of the message being written; the config tells what may still be added. */
    void showAttachments(List attachments, UploadSettings config);

    void showAttachments(List attachments, boolean uploadEnabled);

    void showMessage(int resId, final String message);

    void showError(int resId, final String message);

    void showErrorMessage(final String message);
}
