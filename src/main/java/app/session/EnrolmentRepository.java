/*
 * Supplies enrolment tokens for an auth method and server as an n_2, plus a clock in milliseconds.
 */
package app.session;

import F8.n_2;

import app.auth.token.AuthMethod;
import app.auth.token.AuthToken;

public interface EnrolmentRepository {
  n_2<AuthToken> fetchEnrolments(AuthMethod authMethod, String server);
  long getTimeMillis();
}
