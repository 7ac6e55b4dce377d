package jalnevik.validation;

/**
 * What the conversation screen's attachment list should do, published on
 * {@link AttachmentPresenter#actions}. DELETE clears the attachments once their message is sent.
 */
public enum AttachmentAction {
    DELETE
}
