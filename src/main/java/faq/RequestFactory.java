package faq;

import S8.w_2;

public interface RequestFactory {

    w_2 createRequest(
            final String encryptedInstanceId,
            final String body
    );


    /**
     * Same as createRequest, but also takes a jws string.
     */
    w_2 createSignedRequest(
            final String encryptedInstanceId,
            final String body,
            final String jws
    );
}
