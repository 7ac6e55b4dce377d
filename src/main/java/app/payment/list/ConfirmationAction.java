/*
 * Runs once payments are confirmed. It opens MultiConfirmationActivity with the results and the
 * payment list as extras, and tells the presenter that the payment was confirmed. For a locked
 * payment it also returns the payment as the result and finishes the host activity.
 */
package app.payment.list;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.dispatch4.PaymentListPresenter;
import app.dispatch4.UnconfirmedPaymentsPresenter;
import app.loan.invoice.PaymentResults;
import app.loan.invoice.Reservation;
import nb.features.payment.confirmation.view.MultiConfirmationActivity;
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment;

public final class ConfirmationAction implements Function0 {
    public final ArrayList payments;
    public final Reservation payment;
    public final PaymentResults result;
    public final UnconfirmedPaymentsFragment fragment;

    public ConfirmationAction(UnconfirmedPaymentsFragment unconfirmedPaymentsFragment, PaymentResults paymentResults, ArrayList arrayList, Reservation reservation) {
        this.fragment = unconfirmedPaymentsFragment;
        this.result = paymentResults;
        this.payments = arrayList;
        this.payment = reservation;
    }

    @Override
    public final Object invoke() {
        // Without a host activity nothing at all happens, neither the new screen nor the presenter
        // call.
        if (this.fragment.getActivity() != null) {
            Intent intent = new Intent(this.fragment.getContext(), MultiConfirmationActivity.class);
            PaymentResults paymentResults = this.result;
            ArrayList arrayList = this.payments;
            intent.putExtra("EXTRA_RESULT", paymentResults);
            // The list travels through the Intent, so each element has to be Parcelable at
            // runtime.
            intent.putParcelableArrayListExtra("EXTRA_PAYMENTS", arrayList);
            this.fragment.startActivity(intent);
            PaymentListPresenter presenter = (UnconfirmedPaymentsPresenter) this.fragment.getPresenter();
            // Called with true just after the activity starts, whether or not the payment is
            // locked.
            presenter.onPaymentConfirmed(this.payment.getTitle(), true);
            // getActivity is read again and checked for null before finish.
            if (this.payment.getLocked()) {
                this.fragment.returnPaymentResult(this.payment);
                Activity pr = this.fragment.getActivity();
                if (pr != null) {
                    pr.finish();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
