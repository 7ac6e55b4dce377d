package app.providers;

import observables.GroundsOfDisputeData;

/**
 * Exposes a GroundsOfDisputeData for the same element type T.
 */
public interface TypedDescriptorProvider<T> {
    GroundsOfDisputeData<T> createDescriptor();
}
