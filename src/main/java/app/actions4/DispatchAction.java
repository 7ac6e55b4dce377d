/*
 * Wraps one of two deferred actions as a Kotlin Function0, chosen by the variant code stored
 * beside three untyped slots. Invoking it casts the slots to the types that variant expects, makes
 * the call and returns Unit.
 */
package app.actions4;

import app.loan.ActionRequest;
import app.loan.Loan;
import app.payment.form.PaymentPresenter;
import app.cydalia.internal.ActionHandler;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import faq.model.common.uitoolkit.R;

/**
 * The meaning of receiver, firstArgument and secondArgument depends on variant. A mismatched
 * pairing fails with ClassCastException only when invoke runs, not when the object is built.
 */
public final class DispatchAction implements Function0 {
    public final Object receiver;
    public final Object firstArgument;
    public final Object secondArgument;
    public final int variant;

    public DispatchAction(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.receiver = obj;
        this.firstArgument = obj2;
        this.secondArgument = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((LoanManagementViewModel) this.receiver).selectManageOption((ActionRequest) this.firstArgument, (Loan) this.secondArgument);
                return Unit.INSTANCE;
            // Any variant other than 0, negatives included, lands here. The not-available message
            // is shown before the handler receives the list.
            default:
                ((PaymentPresenter) this.receiver).getView().showMessage(R.string.Banklist_NotAvailable);
                ((ActionHandler) this.firstArgument).invoke((List) this.secondArgument);
                return Unit.INSTANCE;
        }
    }
}
