package app.consent2;

import app.consent12.ConsentTerms;
import F8.a_2;
import S8.w_2;

/**
 * Both fetches return SingleObserveOn (S8.w_2) results. Submitting returns a Completable (F8.a_2).
 */
public interface EinvoiceRepository {
    w_2 fetchAttachment(String fileId, String authToken);

    w_2 fetchInvoice(String url);

    a_2 submitInvoice(String invoiceId, String consentTerms, ConsentTerms token);
}
