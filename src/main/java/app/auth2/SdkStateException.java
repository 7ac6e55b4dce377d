package app.auth2;

public final class SdkStateException extends SdkException {
    public SdkStateException(String str) {
        // SdkException keeps only the message.
        super(str);
    }
}
