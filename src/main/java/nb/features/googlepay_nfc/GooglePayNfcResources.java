package nb.features.googlepay_nfc;

/**
 * Declares no fields; the private constructor keeps it from being instantiated.
 */
public final class GooglePayNfcResources {
    private GooglePayNfcResources() {}
}
