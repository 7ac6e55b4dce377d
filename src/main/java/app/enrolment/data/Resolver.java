package app.enrolment.data;

import app.signin.GetLoginUserIdContinuation;

public interface Resolver {
    /**
     * The result is an untyped Object, so callers must cast it themselves.
     */
    Object resolve(String loader, String updateFrom, GetLoginUserIdContinuation getLoginUserIdContinuation);
}
