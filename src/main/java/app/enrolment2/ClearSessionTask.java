package app.enrolment2;

/**
 * Asks the presenter's view to clear its session when run.
 */
public final class ClearSessionTask implements I8.a_2 {
    
    public final PersonalCodeEnrolmentPresenter service;
    
    public ClearSessionTask(PersonalCodeEnrolmentPresenter presenter) {
        this.service = presenter;
    }

    @Override
    public final void run() {
        this.service.getView().clearSession();
    }
}
