/*
 * Declares four abstract calls: two take a String id (one also an EnrolmentPatch), one takes no
 * argument, and one takes an AuthContextType.
 */
package app.api.service;

import N8.s_2;

import S8.k;
import S8.w_2;

import app.auth.token.AuthContextType;

import auth.trustedapps.model.EnrolmentPatch;

public interface ApiService {
    w_2 patchEnrolment(String id, EnrolmentPatch patch);

    w_2 fetchEnrolment();

    s_2 loadResource(String id);

    k createRequest(AuthContextType contextType);
}
