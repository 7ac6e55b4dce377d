/*
 * Rx Action that, when run, asks the personal code enrolment presenter's view to clear its
 * session.
 */
package app.enrolment2;

import io.reactivex.rxjava3.functions.Action;

public final class ClearSessionTask implements Action {
    
    public final PersonalCodeEnrolmentPresenter service;
    
    public ClearSessionTask(PersonalCodeEnrolmentPresenter presenter) {
        this.service = presenter;
    }

    @Override
    public final void run() {
        this.service.getView().clearSession();
    }
}
