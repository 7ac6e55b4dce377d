package jalnevik.validation;

/**
 * What happened to a conversation, posted on the app's bus so that the message list
 * ({@link MessagesPresenter#onMessageEvent}) reloads. The conversation screen reports OTHER after a
 * send ends, whether it succeeded or failed.
 */
public enum CacheEntry {
    OTHER
}
