package app.verification;

import jalnevik.validation.AttachmentPresenter;

/**
 * Told the result of starting a verified step. Kind 6 (ConversationLoader): a message send that
 * needs verification was started, so the presenter is marked as signing until
 * onSigningFinished; the send stays in progress on the screen meanwhile.
 */
public final class VerificationMapper implements I8.e_2<Object> {
    public final int kind;
    public final Object target;

    public VerificationMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        AttachmentPresenter presenter = (AttachmentPresenter) target;
        presenter.isSigning = true;
        presenter.isSending = true;
    }
}
