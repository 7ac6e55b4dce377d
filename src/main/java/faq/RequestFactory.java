/*
 * Declares two request builders: one yields w_2 of FaqCategories from an id and body, the other
 * yields FaqContent with an added jws.
 */
package faq;

import S8.w_2;

import faq.model.FaqCategories;
import faq.model.FaqContent;

public interface RequestFactory {

    w_2<FaqCategories> createRequest(
            final String encryptedInstanceId,
            final String body
    );


    w_2<FaqContent> createSignedRequest(
            final String encryptedInstanceId,
            final String body,
            final String jws
    );
}
