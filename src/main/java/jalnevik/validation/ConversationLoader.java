/*
 * Chooses how to send a message once its SendType is known. VERIFICATION_REQUIRED starts a
 * verified send through the repository, and any other type sends directly. Both paths use a
 * MessageWithSendType that pairs the message with that type.
 */
package jalnevik.validation;

import app.actions.SendResultMapper;

import app.messages2.Message2;

import app.upload.config.SendType;

import app.verification.VerificationMapper;

public final class ConversationLoader implements I8.g_2 {
    public final AttachmentPresenter presenter;
    public final Message2 message;
    public final String id;

    public ConversationLoader(AttachmentPresenter presenter, Message2 message, String id) {
        this.presenter = presenter;
        this.message = message;
        this.id = id;
    }

    @Override
    public final Object apply_2(Object value) {
        SendType sendType = (SendType) value;
        MessageWithSendType messageWithSendType = new MessageWithSendType(message, sendType);
        if (sendType == SendType.VERIFICATION_REQUIRED) {
            // Both branches pass the conversation id given at construction and the message's own
            // id to the repository.
            S8.w_2 verification = presenter.repository.startVerifiedSend(id, message.getId());
            return new S8.n_2<>(verification, new VerificationMapper(6, presenter))
                    .j(new SendResultMapper(6, messageWithSendType));
        }
        return presenter.repository.sendMessage(id, message.getId())
                .g(F8.n_2.i(messageWithSendType));
    }
}
