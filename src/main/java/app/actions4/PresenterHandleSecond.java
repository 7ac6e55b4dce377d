/*
 * Captures a LoanManagementViewModel with an ActionRequest and a Loan. Invoking it passes both,
 * unchanged, to selectManageOption on that model and returns Unit.
 */
package app.actions4;

import app.loan.ActionRequest;
import app.loan.Loan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresenterHandleSecond implements Function0 {
    public final ActionRequest actionRequest$inlined;
    public final Loan actionResult$inlined;
    public final LoanManagementViewModel this$0;

    public PresenterHandleSecond(LoanManagementViewModel this$0, ActionRequest actionRequest, Loan actionResult) {
        this.this$0 = this$0;
        this.actionRequest$inlined = actionRequest;
        this.actionResult$inlined = actionResult;
    }

    @Override
    public final Object invoke() {
        // Repeated calls of invoke repeat the same selection, because all three fields are final
        // and set only by the constructor.
        this.this$0.selectManageOption(this.actionRequest$inlined, this.actionResult$inlined);
        return Unit.INSTANCE;
    }
}
