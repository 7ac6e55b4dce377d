/*
 * Rx Action that restarts personal code enrolment. It removes any stored personal code auth
 * context. It then asks the trusted applications service to create a new request for that context
 * type, and passes the result an EnrolmentObserver that carries this task's request id and
 * presenter.
 */
package app.enrolment2;

import java.util.List;

import app.auth.token.AuthContextType;
import app.auth.token.AuthMethod;
import app.auth3.AuthMethodManager;
import io.reactivex.rxjava3.functions.Action;

public final class PersonalCodeStatusTask implements Action {
    public final PersonalCodeEnrolmentPresenter service;
    public final int requestId;

    public PersonalCodeStatusTask(PersonalCodeEnrolmentPresenter personalCodeEnrolmentPresenter, int requestId) {
        this.service = personalCodeEnrolmentPresenter;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        PersonalCodeEnrolmentPresenter personalCodeEnrolmentPresenter = this.service;
        personalCodeEnrolmentPresenter.getClass();
        AuthContextType authContextType = AuthContextType.PERSONAL_CODE;
        List<AuthMethod> list = AuthMethodManager.fiCodeAppMethods;
        // The old context is removed before the new request is created. The flags passed are true,
        // false and false.
        personalCodeEnrolmentPresenter.getAuthUtils().removeAuthContext(authContextType, true, false, false);
        F8.n_2 enrolment = personalCodeEnrolmentPresenter.getTrustedApplicationsService().createRequest(authContextType);
        int i = this.requestId;
        // The observer gets the request id as its flow, and the presenter.
        EnrolmentObserver observer = new EnrolmentObserver(i, personalCodeEnrolmentPresenter);
        enrolment.a(observer);
    }
}
