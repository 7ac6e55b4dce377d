package app.auth2;

public final class SdkStateException extends SdkException {
    public SdkStateException(String str) {
        // Passes 0 as the second argument, unlike the one-argument MessageError.
        super(str, 0);
    }
}
