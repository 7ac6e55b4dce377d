/*
 * Opens one message attachment on click. It goes from the view holder to its MessageAdapter and
 * takes the attachmentPresenter forwarder. It then asks the presenter of that forwarder's
 * ConversationFragment target to open this attachment for this message id.
 */
package messages.adapter;

import android.view.View;

import app.filters.ConversationFragment;

import app.messages2.Message2;

import app.ui.ForwardingListener;

import jalnevik.validation.AttachmentPresenter;

public final class AttachmentClickListener implements View.OnClickListener {
  public final MessageAdapter.MessageViewHolder holder;

  public final String messageId;
  public final Message2.MessageAttachment attachment;

  public AttachmentClickListener(MessageAdapter.MessageViewHolder holder, String messageId, Message2.MessageAttachment attachment) {
    this.holder = holder;
    this.messageId = messageId;
    this.attachment = attachment;
  }

  @Override
  public void onClick(View view) {
    MessageAdapter.MessageViewHolder holder = this.holder;
    ForwardingListener listener = holder.getAdapter().attachmentPresenter;
    if (listener != null) {
      // The casts require the target to be a ConversationFragment whose presenter is an
      // AttachmentPresenter; anything else throws ClassCastException.
      AttachmentPresenter attachmentPresenter = (AttachmentPresenter) ((ConversationFragment)listener.getTarget()).getPresenter();

      attachmentPresenter.openAttachment(this.attachment, this.messageId);
    }
  }
}
