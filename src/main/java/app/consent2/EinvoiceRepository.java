package app.consent2;

import app.consent12.ConsentTerms;
import F8.a_2;
import app.rx.operators2.MaybeObserveOn;

/**
 * Both fetches return MaybeObserveOn results. Submitting returns a Completable (F8.a_2).
 */
public interface EinvoiceRepository {
    MaybeObserveOn fetchAttachment(String fileId, String authToken);

    MaybeObserveOn fetchInvoice(String url);

    a_2 submitInvoice(String invoiceId, String consentTerms, ConsentTerms token);
}
