package app.attachments

import I8.e_2
import app.messages2.Message2
import jalnevik.validation.AttachmentPresenter

/**
 * The success half of an attachment request of a conversation's draft, made by [presenter] for
 * [attachment]; [kind] names the request. Kind 3 (the only one, built by
 * app.navigation.ResultCallback): the server deleted [attachment], so it leaves the draft's
 * attachments, matched by id, and the list and send button are shown again, as
 * app.transactions3.CallbackDispatcher does for a removed upload. The response body is ignored.
 */
class AttachmentConsumer(
    @JvmField val kind: Int,
    @JvmField val presenter: AttachmentPresenter,
    @JvmField val attachment: Message2.MessageAttachment,
) : e_2<Any?> {

    override fun accept(result: Any?) {
        val attachments = presenter.attachments
        attachments.removeAll { it is Message2.Item && it.id == attachment.id }
        presenter.draftStore.save(attachments)
        // The draft now differs from what was saved, so the send button is refreshed with
        // hasChanges set.
        presenter.hasChanges = true
        val view = presenter.view ?: return
        view.showAttachments(attachments, presenter.attachmentConfig)
        view.updateSendButton(presenter.canSend, presenter.hasChanges, presenter.isSending)
    }
}
