/*
 * Rx Action that finishes a personal code enrolment using the result Intent. It reads an order
 * reference and a code from the Intent's extras and gets the stored enrolment id. If all three are
 * present, it patches the enrolment through the trusted applications service. Each missing value
 * is instead reported to the presenter under its own error key.
 */
package app.enrolment2;

import android.content.Intent;

import app.auth.token.AuthContextType;
import app.dispatch.CallbackDispatcher;
import auth.trustedapps.model.EnrolmentPatch;
import io.reactivex.rxjava3.functions.Action;

public final class EnrolmentResultTask implements Action {
    public final PersonalCodeEnrolmentPresenter service;
    public final int requestId;
    public final Intent intent;

    public EnrolmentResultTask(PersonalCodeEnrolmentPresenter service, int requestId, Intent intent) {
        this.service = service;
        this.requestId = requestId;
        this.intent = intent;
    }

    @Override
    public final void run() {
        PersonalCodeEnrolmentPresenter presenter = this.service;
        // Calling getClass throws a NullPointerException right away if the presenter is null.
        presenter.getClass();
        Intent intent = this.intent;
        String orderReference = intent.getStringExtra("order_reference");
        String code = intent.getStringExtra("code");
        AuthContextType authContextType = AuthContextType.PERSONAL_CODE;
        String enrolmentId = presenter.getAuthUtils().getEnrolmentId(authContextType);
        // The enrolment id is checked before the extras. So a missing id is reported even when the
        // extras are also missing.
        if (enrolmentId == null) {
            presenter.handleEnrolmentError("error_enrolment_id_null", null, null);
            return;
        }
        // An empty string counts as missing, the same as a missing extra.
        if (orderReference != null && orderReference.length() != 0) {
            if (code != null && code.length() != 0) {
                G8.a_2 compositeDisposable = presenter.getDisposables();
                EnrolmentPatch enrolmentPatch = new EnrolmentPatch(orderReference, code);
                // The patch call is given an EnrolmentResultConsumer that carries this request id,
                // plus a CallbackDispatcher built with 7 and the presenter. What this returns is
                // added to the presenter's disposables.
                compositeDisposable.b(presenter.getTrustedApplicationsService().patchEnrolment(enrolmentId, enrolmentPatch).l(new EnrolmentResultConsumer(presenter, this.requestId), new CallbackDispatcher(7, presenter)));
                return;
            }
            presenter.handleEnrolmentError("error_confirmation_code_null", null, null);
            return;
        }
        presenter.handleEnrolmentError("error_order_reference_null", null, null);
    }
}
