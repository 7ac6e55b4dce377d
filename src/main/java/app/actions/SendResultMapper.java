package app.actions;

/**
 * Maps the result of a send step to the value it was built with, so every path of a send ends
 * with the same value. Kind 6 (ConversationLoader): a verified send's start result becomes the
 * message paired with its send type, as the plain send path gives.
 */
public final class SendResultMapper implements I8.g_2<Object, Object> {
    public final int kind;
    public final Object value;

    public SendResultMapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object apply_2(Object result) {
        return value;
    }
}
