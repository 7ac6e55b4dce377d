package notifications3

/**
 * What the notification center's more-menu sheet was closed with: one of its entries (go to
 * messages, go to documents) or a plain dismissal. The upper-case names are the same values, as
 * some callers name them.
 */
enum class DismissType {
    MessageClicked,
    DocumentClicked,
    Cancel;

    companion object {
        @JvmField val GO_TO_MESSAGES: DismissType = MessageClicked
        @JvmField val GO_TO_DOCUMENTS: DismissType = DocumentClicked
        @JvmField val CLOSE: DismissType = Cancel
    }
}
