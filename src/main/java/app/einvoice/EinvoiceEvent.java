/*
 * Carries no data, so toString always returns the same fixed text.
 */
package app.einvoice;

public final class EinvoiceEvent {
    @Override
    public final String toString() {
        return "EinvoiceEvent{}";
    }
}
