package app.consent2;

import app.consent12.ConsentTerms;
import app.rx.observable.ExecutingObservable;
import app.rx.operators2.MaybeObserveOn;

/**
 * Both fetches return MaybeObserveOn results. Submitting returns an ExecutingObservable.
 */
public interface EinvoiceRepository {
    MaybeObserveOn fetchAttachment(String fileId, String authToken);

    MaybeObserveOn fetchInvoice(String url);

    ExecutingObservable submitInvoice(String invoiceId, String consentTerms, ConsentTerms token);
}
