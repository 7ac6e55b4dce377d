package nb.features.home.payments;

public final class PaymentsResources {
    /**
     * No nested resource groups exist here; construction is blocked privately.
     */
    private PaymentsResources() {
    }

}
